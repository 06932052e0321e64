/*
 * Gson model that gathers the sign-up form's answers step by step through its setters. Each field
 * carries the JSON key in its SerializedName and Expose, so serializing the object writes that key
 * for every field that holds a value, while Gson leaves unset (null) fields out unless
 * serializeNulls is enabled.
 */
package models.SignUp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The sign-up form's data, filled step by step; unset fields are null.
 */
public class UserSignUpData {

    @SerializedName("first_name")
    @Expose
    private String first_name;

    @SerializedName("last_name")
    @Expose
    private String last_name;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Held as plain text in this object and written into the JSON with the rest once set.
     */
    @SerializedName("password")
    @Expose
    private String password;

    /**
     * The three company fields stay null unless the form fills them, and are then left out of the
     * serialized JSON.
     */
    @SerializedName("company_name")
    @Expose
    private String company_name;

    @SerializedName("company_role")
    @Expose
    private String company_role;

    /**
     * A string rather than a number, so leading zeros and formatting survive as entered.
     */
    @SerializedName("company_phone")
    @Expose
    private String company_phone;

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_role() {
        return company_role;
    }

    public void setCompany_role(String company_role) {
        this.company_role = company_role;
    }

    public String getCompany_phone() {
        return company_phone;
    }

    public void setCompany_phone(String company_phone) {
        this.company_phone = company_phone;
    }
}
