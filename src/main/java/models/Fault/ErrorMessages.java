/*
 * Gson model for one error entry: a code and a message text, both read as strings from their JSON
 * keys.
 */
package models.Fault;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a reply's error_messages list.
 */
public class ErrorMessages {

    /**
     * A string, so any comparison with expected codes must be a string comparison; null if the
     * entry omits the key.
     */
    @SerializedName("error_code")
    @Expose
    private String errorCode;

    @SerializedName("error_msg")
    @Expose
    private String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
