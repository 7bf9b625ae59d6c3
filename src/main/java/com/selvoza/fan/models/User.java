/*
 * User profile with JSON-key mappings for names and notification flags, plus a factory that builds
 * a User from a ClerkUser by turning each email and phone into a ContactInfo and taking the
 * primary ones as the user's email and phone.
 */
package com.selvoza.fan.models;

import com.google.gson.annotations.SerializedName;
import com.selvoza.core.Model;
import com.selvoza.fan.utils.PatternUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "CanBeFinal"})
public class User extends Model {

    public long id = 0;
    public String uuid = "";
    public String email = "";
    public String phone = "";
    @SerializedName("first_name")
    public String firstName = "";
    @SerializedName("last_name")
    public String lastName = "";
    public String zip = null;
    @SerializedName("email_notifications")
    public int notifyEmail = 0;
    @SerializedName("sms_notifications")
    public int notifyText = 0;
    @SerializedName("push_notifications")
    public int notifyPush = 0;
    public List<ContactInfo> contactInfo = new ArrayList<>();

    // Emails are handled before phones and every entry is kept in contactInfo; fields it does not
    // set, such as id and the notification ints, keep their defaults. If no entry is flagged
    // primary, email or phone stays "".
    public static User fromClerkUser(ClerkUser clerkUser){
        String id = clerkUser.getId();
        String emailId = clerkUser.getPrimary_email_address_id();
        String phoneId = clerkUser.getPrimary_phone_number_id();
        List<ContactInfo> contactInfos = new ArrayList<>();
        String email = "";
        String phone = "";
        //Transform emails to contactInfo
        for(ClerkEmail clerkEmail: clerkUser.getEmail_addresses()){
            ContactInfo contactInfo = ContactInfo.Companion.fromEmail(clerkEmail, id, emailId);
            // If more than one entry reports primary, the address of the last one is kept.
            if(contactInfo.isPrimary()){
                email = clerkEmail.getEmail_address();
            }
            contactInfos.add(contactInfo);
        }
        //Transform phone numbers to contactInfo
        for(ClerkPhone clerkPhone: clerkUser.getPhone_numbers()){
            ContactInfo contactInfo = ContactInfo.Companion.fromPhone(clerkPhone, id, phoneId);
            if(contactInfo.isPrimary()){
                phone = clerkPhone.getPhone_number();
            }
            contactInfos.add(contactInfo);
        }
        User user = new User();
        user.firstName = clerkUser.getFirst_name();
        user.lastName = clerkUser.getLast_name();
        user.uuid = id;
        user.email = email;
        user.phone = phone;
        user.contactInfo = contactInfos;
        // The postal value from the unsafe metadata goes through PatternUtil.createValidZip before
        // being stored.
        user.zip = PatternUtil.createValidZip(clerkUser.getUnsafe_metadata().getPostal());
        return user;
    }
}
