/*
 * Lists the error conditions the SDK can report, each pairing a short numeric code with a readable
 * description. Callers read either part through its getter, or both together through toString.
 */
package com.tellalin.sdk.enums;

import androidx.annotation.Keep;

@Keep
public enum ErrorCode {
    ERROR_NO_CONNECTION("01", "Problem connecting to the internet. Please Check your Internet connection."),
    ERROR_MISSING_PERMISSION("02", "Mandatory Permissions Absent"),
    ERROR_INVALID_APP_DETAIL("03", "Incorrect app-id/security-key"),
    ERROR_INVALID_DATA("04", "Incorrect Response"),
    ERROR_OFFER_TABLE_UPDATE("05", "Failed To Update Offer Table !!"),
    ERROR_OFFER_TABLE_INSERT("06", "Failed To Insert Into Offer Table !!"),
    ERROR_NOTIFICATION_TABLE_INSERT("07", "Failed To Insert Into Notification Table !!"),
    ERROR_DATABASE_OPEN("08", "Failed To Open Database !!"),
    ERROR_SERVER("09", "Internal Server Error."),
    ERROR_UNKNOWN("10", "Unknown Error."),
    ERROR_CONNECTION("11", "Could Not Connect To Server."),
    ERROR_DOWNLOAD_CANCELLED("12", "Cancelled Download File."),
    ERROR_INVALID_URL("13", "Incorrect Request Url"),
    ERROR_DOWNLOAD_INVALID_FILE("14", "Incorrect Local File Url"),
    ERROR_CREATE_FILE("15", "Could Not Create File."),
    ERROR_CREATE_VAST("16", "Vast Ad Creation Failed"),
    ERROR_INVALID_OFFER("17", "Invalid offer id"),
    ERROR_NO_ADNETWORK("18", "Ad Networks Not Enabled"),
    ERROR_NO_CAMPAIGN("19", "No Campaign Available"),
    ERROR_INVALID_CAMPAIGN("20", "Offer not suitable for OutStream");

    /**
     * The code is kept as a string so zero-padded values such as "01" keep their leading zero.
     */
    String errorCode;
    String description;

    ErrorCode(String errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return description;
    }

    /**
     * Returns the error code together with its description.
     *
     * @return error code and description
     */
    @Override
    public String toString() {
        // For example, ERROR_NO_CAMPAIGN renders as "Error Code 19 : No Campaign Available ",
        // including the trailing space.
        return "Error Code " + errorCode + " : " + description + " ";
    }
}
