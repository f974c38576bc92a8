/*
 * Holds one nurse certification record: identifiers, name, hospital, a status with its label, a
 * message, several photo strings and an image list. Each field has a plain getter and setter that
 * store the value unchecked. toString joins every field into one line, and no other behaviour
 * lives here.
 */
package com.ralbevan.doctor.usercenter.model;

import java.util.List;

/**
 * 护士认证
 */

public class NurseAuthModel {

    private int id;
    private int user_nurse_id;
    private String real_name;
    private int status;
    /**
     * Typed as Object, unlike the long create_time, so it can hold a number, a string or null;
     * code that reads it must check the runtime type before casting.
     */
    private Object audit_time;
    private long create_time;
    private String hospital_name;
    private String message;
    private String certificatePhoto;
    private String moreCertificatePhoto;
    private String chestCardPhoto;
    /**
     * Because the getter is getIDFacePhoto, standard JavaBeans introspection names this property
     * IDFacePhoto, not iDFacePhoto, since a name whose first two letters are capitals is left as
     * is; the same holds for iDOppositePhoto.
     */
    private String iDFacePhoto;
    private String iDOppositePhoto;
    /**
     * Kept apart from status; setStatus leaves this label unchanged, and setStatusName leaves the
     * code unchanged.
     */
    private String statusName;
    /**
     * With the wildcard element type, items read through getImgs come back as Object, and only
     * null can be added through this type; setImgs stores the list reference as passed.
     */
    private List<?> imgs;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_nurse_id() {
        return user_nurse_id;
    }

    public void setUser_nurse_id(int user_nurse_id) {
        this.user_nurse_id = user_nurse_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(Object audit_time) {
        this.audit_time = audit_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCertificatePhoto() {
        return certificatePhoto;
    }

    public void setCertificatePhoto(String certificatePhoto) {
        this.certificatePhoto = certificatePhoto;
    }

    public String getMoreCertificatePhoto() {
        return moreCertificatePhoto;
    }

    public void setMoreCertificatePhoto(String moreCertificatePhoto) {
        this.moreCertificatePhoto = moreCertificatePhoto;
    }

    public String getChestCardPhoto() {
        return chestCardPhoto;
    }

    public void setChestCardPhoto(String chestCardPhoto) {
        this.chestCardPhoto = chestCardPhoto;
    }

    public String getIDFacePhoto() {
        return iDFacePhoto;
    }

    public void setIDFacePhoto(String iDFacePhoto) {
        this.iDFacePhoto = iDFacePhoto;
    }

    public String getIDOppositePhoto() {
        return iDOppositePhoto;
    }

    public void setIDOppositePhoto(String iDOppositePhoto) {
        this.iDOppositePhoto = iDOppositePhoto;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public List<?> getImgs() {
        return imgs;
    }

    public void setImgs(List<?> imgs) {
        this.imgs = imgs;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null string prints
        // as 'null' and an unset time as 0; imgs prints through the list's own toString, or as
        // null.
        return "NurseAuthModel{" +
                "id=" + id +
                ", user_nurse_id=" + user_nurse_id +
                ", real_name='" + real_name + '\'' +
                ", status=" + status +
                ", audit_time=" + audit_time +
                ", create_time=" + create_time +
                ", hospital_name='" + hospital_name + '\'' +
                ", message='" + message + '\'' +
                ", certificatePhoto='" + certificatePhoto + '\'' +
                ", moreCertificatePhoto='" + moreCertificatePhoto + '\'' +
                ", chestCardPhoto='" + chestCardPhoto + '\'' +
                ", iDFacePhoto='" + iDFacePhoto + '\'' +
                ", iDOppositePhoto='" + iDOppositePhoto + '\'' +
                ", statusName='" + statusName + '\'' +
                ", imgs=" + imgs +
                '}';
    }
}
