package com.selvoza.androidapp.ui.transfer;

/**
 * Result of validating one field. Callers show no field error when message is null.
 */
public class ValidTransferField {


    public boolean isValid;
    public String message;


    /**
     * Object to hold the validity of a field
     * and the appropriate message from validation.
     * @param valid Is the field valid?
     * @param message Message associated with validity of field.
     */
    public ValidTransferField(boolean valid, String message) {
        isValid = valid;
        this.message = message;
    }

}
