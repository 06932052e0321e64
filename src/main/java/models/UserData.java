/*
 * Gson model for the signed-in user in a sign-in reply: the mobile number, token and role, each
 * filled from its JSON key.
 */
package models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user in a sign-in reply (user_data).
 */
public class UserData {

    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;

    /**
     * Read from the reply as text; null if the reply omits the key.
     */
    @SerializedName("token")
    @Expose
    private String token;

    /**
     * The role is free text, so any branch on it must compare strings.
     */
    @SerializedName("user_role")
    @Expose
    private String user_role;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_role() {
        return user_role;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }
}
