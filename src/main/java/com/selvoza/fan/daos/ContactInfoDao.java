/*
 * Declares storage operations for a user's contact details: listing and primary lookup by user,
 * insert, and deleting one or all.
 */
package com.selvoza.fan.daos;

import com.selvoza.fan.models.ContactInfo;

import java.util.List;

public interface ContactInfoDao {

    List<ContactInfo> getForUser(String userId);

    ContactInfo getPrimary(String userId, String type);

    void insert(ContactInfo contactInfo);

    void deleteAll();

    void delete(ContactInfo contactInfo);
}
