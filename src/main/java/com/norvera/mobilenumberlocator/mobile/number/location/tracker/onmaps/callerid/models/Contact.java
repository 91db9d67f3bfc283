package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.models;

/**
 * One row of the contacts or call-log list. The call log keeps its date in device and its
 * direction in email (see CallLogModel).
 */
public class Contact {
    private String name;
    private String phonenumber;
    private String device;
    private String email;
    private String profileImage;

    public Contact(String name, String phonenumber, String device, String email, String profileImage) {
        this.name = name;
        this.phonenumber = phonenumber;
        this.device = device;
        this.email = email;
        this.profileImage = profileImage;
    }

    public String getName() {
        return name;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getDevice() {
        return device;
    }

    public String getEmail() {
        return email;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
