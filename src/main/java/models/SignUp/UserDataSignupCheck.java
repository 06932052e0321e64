/*
 * Nested user object of the sign-up check replies. It holds two flags and a mobile number, all
 * kept as strings exactly as the JSON gives them.
 */
package models.SignUp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDataSignupCheck {

    /**
     * String-typed, so a numeric-looking value stays text, and a missing key leaves null.
     */
    @SerializedName("signup_flag")
    @Expose
    private String signup_flag;
    @SerializedName("verification_flag")
    @Expose
    private String verification_flag;

    /**
     * Read from the mobile_no key as given, with no formatting or validation.
     */
    @SerializedName("mobile_no")
    @Expose
    private String mobile_no;

    public String getSignup_flag() {
        return signup_flag;
    }

    public void setSignup_flag(String signup_flag) {
        this.signup_flag = signup_flag;
    }

    public String getVerification_flag() {
        return verification_flag;
    }

    public void setVerification_flag(String verification_flag) {
        this.verification_flag = verification_flag;
    }

    /**
     *
     * @return
     * The mobile_no
     */
    public String getMobile_no() {
        return mobile_no;
    }

    /**
     *
     * @param mobile_no
     * The mobile_no
     */
    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

}
