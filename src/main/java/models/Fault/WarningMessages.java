/*
 * Gson model for one warning entry: a code and a message text, both read as strings from their
 * JSON keys.
 */
package models.Fault;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a reply's warning_messages list.
 */
public class WarningMessages {

    /**
     * A string, so any comparison with expected codes must be a string comparison; null if the
     * entry omits the key.
     */
    @SerializedName("warning_code")
    @Expose
    private String warningCode;

    @SerializedName("warning_msg")
    @Expose
    private String warningMsg;

    public String getWarningCode() {
        return warningCode;
    }

    public void setWarningCode(String warningCode) {
        this.warningCode = warningCode;
    }

    public String getWarningMsg() {
        return warningMsg;
    }

    public void setWarningMsg(String warningMsg) {
        this.warningMsg = warningMsg;
    }
}
