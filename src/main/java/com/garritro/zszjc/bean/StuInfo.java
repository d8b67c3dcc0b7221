/*
 * Holds one student's enrolment record as mutable strings plus two nested types, the guardian list
 * and the chosen specialty. Each field has a plain getter and setter, except isReservation, which
 * can only be read. No method checks or converts a value, so codes and flags stay exactly the
 * string that was stored, and every field is null on a new object until it is set. Because the
 * record and both nested types are Serializable, Java serialization can carry the whole record,
 * guardians and specialty included, in one piece.
 */
package com.garritro.zszjc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A student's enrolment record (stuInfo/...). Every code is a string: sex "1" male, "2" female;
 * the yes/no flags are "1" or "0"; state is the record's review state. The photo fields hold the
 * URLs returned by the upload. area is the chosen specialty, its fullName the "|"-joined path.
 */
public class StuInfo implements Serializable {
    private String id;
    /**
     * Kept as text exactly as stored; nothing here parses it, so any comparison of dates has to
     * parse it first.
     */
    private String updateDate;
    /**
     * May be null, so compare by calling equals on the expected code rather than on getState(),
     * which would throw on a null state.
     */
    private String state;
    /**
     * A string, so no digit or leading zero is lost the way it would be if the value were parsed
     * into a number; no format check happens here.
     */
    private String identityNo;
    private String name;
    /**
     * Any value other than the two codes, or null, is stored as is; no method here maps it to a
     * label.
     */
    private String sex;
    private String phone;
    /**
     * Stored as a code string whose values are not checked here.
     */
    private String accountType;
    /**
     * isStay and isMember share the "1"/"0" rule of the later is-flags. A null flag matches
     * neither, so tests should compare with "1" instead of treating anything that is not "0" as
     * yes.
     */
    private String isStay;
    private String volunteerOrder;
    /**
     * Keeps the specialty as an AreaBean rather than a bare id, so its full name travels with the
     * id. It stays null until setArea, so readers must check it before calling getFullName.
     */
    private AreaBean area;
    /**
     * grapRovince, grapCity and grapCounty each keep an id and a name in separate fields with
     * separate setters. Nothing ties a name to its id, so changing a place means setting both.
     */
    private String grapRovinceId;
    private String grapRovinceName;
    private String grapCityId;
    private String grapCityName;
    private String grapCountyId;
    private String grapCountyName;
    /**
     * These three are free text with no matching id fields, unlike the places above them.
     */
    private String grapSchool;
    private String grapClass;
    private String grapHeadTeacher;
    private String isMember;
    /**
     * The account place repeats the id-and-name pairs for province, city and county and adds a
     * free-text address. It is independent of the grap place, so copying one place into the other
     * has to be done field by field.
     */
    private String accountRovinceId;
    private String accountRovinceName;
    private String accountCityId;
    private String accountCityName;
    private String accountCountyId;
    private String accountCountyName;
    private String accountAddress;
    /**
     * Guardians are kept in list order. Serializing the record also serializes this list, so the
     * list object itself must be serializable, as ArrayList is. On a new record it is null rather
     * than empty.
     */
    private List<StuinfoGuardianBean> stuinfoGuardian;
    /**
     * Each of these four photo fields is set on its own, and nothing here checks that a value is
     * really a URL.
     */
    private String pidPositive;
    private String pidNegative;
    private String accountHead;
    private String accountMe;
    private String graduation;
    private String referrer;
    /**
     * This field has a getter but no setter, so code outside the class can read it but cannot
     * change it through a method.
     */
    private String isReservation;
    private String onlyChild;
    private String isDocCard;
    private String isContiguous;
    private String isSecurity;
    private String isSpecial;
    private String isDisability;
    private String isProvince;
    private String studentSource;
    /**
     * Another id-and-name pair kept in separate fields, with the same rule as the places: set both
     * together.
     */
    private String firstHospitalId;
    private String firstHospitalName;
    /**
     * Separate from accountAddress; no code here copies one into the other.
     */
    private String familyAddress;
    /**
     * A plain string rather than a NationalityBean, so a chosen entry is kept only as its text.
     */
    private String nationality;
    private String guardianDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getIsStay() {
        return isStay;
    }

    public void setIsStay(String isStay) {
        this.isStay = isStay;
    }

    public String getVolunteerOrder() {
        return volunteerOrder;
    }

    public void setVolunteerOrder(String volunteerOrder) {
        this.volunteerOrder = volunteerOrder;
    }

    public AreaBean getArea() {
        return area;
    }

    /**
     * Stores the caller's AreaBean object itself, so later changes to that object also change this
     * record's specialty.
     */
    public void setArea(AreaBean area) {
        this.area = area;
    }

    public String getGrapRovinceId() {
        return grapRovinceId;
    }

    public void setGrapRovinceId(String grapRovinceId) {
        this.grapRovinceId = grapRovinceId;
    }

    public String getGrapRovinceName() {
        return grapRovinceName;
    }

    public void setGrapRovinceName(String grapRovinceName) {
        this.grapRovinceName = grapRovinceName;
    }

    public String getGrapCityId() {
        return grapCityId;
    }

    public void setGrapCityId(String grapCityId) {
        this.grapCityId = grapCityId;
    }

    public String getGrapCityName() {
        return grapCityName;
    }

    public void setGrapCityName(String grapCityName) {
        this.grapCityName = grapCityName;
    }

    public String getGrapCountyId() {
        return grapCountyId;
    }

    public void setGrapCountyId(String grapCountyId) {
        this.grapCountyId = grapCountyId;
    }

    public String getGrapCountyName() {
        return grapCountyName;
    }

    public void setGrapCountyName(String grapCountyName) {
        this.grapCountyName = grapCountyName;
    }

    public String getGrapSchool() {
        return grapSchool;
    }

    public void setGrapSchool(String grapSchool) {
        this.grapSchool = grapSchool;
    }

    public String getGrapClass() {
        return grapClass;
    }

    public void setGrapClass(String grapClass) {
        this.grapClass = grapClass;
    }

    public String getGrapHeadTeacher() {
        return grapHeadTeacher;
    }

    public void setGrapHeadTeacher(String grapHeadTeacher) {
        this.grapHeadTeacher = grapHeadTeacher;
    }

    public String getIsMember() {
        return isMember;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public String getAccountRovinceId() {
        return accountRovinceId;
    }

    public void setAccountRovinceId(String accountRovinceId) {
        this.accountRovinceId = accountRovinceId;
    }

    public String getAccountRovinceName() {
        return accountRovinceName;
    }

    public void setAccountRovinceName(String accountRovinceName) {
        this.accountRovinceName = accountRovinceName;
    }

    public String getAccountCityId() {
        return accountCityId;
    }

    public void setAccountCityId(String accountCityId) {
        this.accountCityId = accountCityId;
    }

    public String getAccountCityName() {
        return accountCityName;
    }

    public void setAccountCityName(String accountCityName) {
        this.accountCityName = accountCityName;
    }

    public String getAccountCountyId() {
        return accountCountyId;
    }

    public void setAccountCountyId(String accountCountyId) {
        this.accountCountyId = accountCountyId;
    }

    public String getAccountCountyName() {
        return accountCountyName;
    }

    public void setAccountCountyName(String accountCountyName) {
        this.accountCountyName = accountCountyName;
    }

    public String getAccountAddress() {
        return accountAddress;
    }

    public void setAccountAddress(String accountAddress) {
        this.accountAddress = accountAddress;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change the record; the
     * result may be null.
     */
    public List<StuinfoGuardianBean> getStuinfoGuardian() {
        return stuinfoGuardian;
    }

    /**
     * Keeps the caller's list reference, so later additions to that list show up in this record
     * too.
     */
    public void setStuinfoGuardian(List<StuinfoGuardianBean> stuinfoGuardian) {
        this.stuinfoGuardian = stuinfoGuardian;
    }

    public String getPidPositive() {
        return pidPositive;
    }

    public void setPidPositive(String pidPositive) {
        this.pidPositive = pidPositive;
    }

    public String getPidNegative() {
        return pidNegative;
    }

    public void setPidNegative(String pidNegative) {
        this.pidNegative = pidNegative;
    }

    public String getAccountHead() {
        return accountHead;
    }

    public void setAccountHead(String accountHead) {
        this.accountHead = accountHead;
    }

    public String getAccountMe() {
        return accountMe;
    }

    public void setAccountMe(String accountMe) {
        this.accountMe = accountMe;
    }

    public String getGraduation() {
        return graduation;
    }

    public void setGraduation(String graduation) {
        this.graduation = graduation;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    /**
     * Read-only, as noted at the field; there is no matching setter.
     */
    public String getIsReservation() {
        return isReservation;
    }

    public String getOnlyChild() {
        return onlyChild;
    }

    public void setOnlyChild(String onlyChild) {
        this.onlyChild = onlyChild;
    }

    public String getIsDocCard() {
        return isDocCard;
    }

    public void setIsDocCard(String isDocCard) {
        this.isDocCard = isDocCard;
    }

    public String getIsContiguous() {
        return isContiguous;
    }

    public void setIsContiguous(String isContiguous) {
        this.isContiguous = isContiguous;
    }

    public String getIsSecurity() {
        return isSecurity;
    }

    public void setIsSecurity(String isSecurity) {
        this.isSecurity = isSecurity;
    }

    public String getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public String getIsDisability() {
        return isDisability;
    }

    public void setIsDisability(String isDisability) {
        this.isDisability = isDisability;
    }

    public String getIsProvince() {
        return isProvince;
    }

    public void setIsProvince(String isProvince) {
        this.isProvince = isProvince;
    }

    public String getStudentSource() {
        return studentSource;
    }

    public void setStudentSource(String studentSource) {
        this.studentSource = studentSource;
    }

    public String getFirstHospitalId() {
        return firstHospitalId;
    }

    public void setFirstHospitalId(String firstHospitalId) {
        this.firstHospitalId = firstHospitalId;
    }

    public String getFirstHospitalName() {
        return firstHospitalName;
    }

    public void setFirstHospitalName(String firstHospitalName) {
        this.firstHospitalName = firstHospitalName;
    }

    public String getFamilyAddress() {
        return familyAddress;
    }

    public void setFamilyAddress(String familyAddress) {
        this.familyAddress = familyAddress;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getGuardianDesc() {
        return guardianDesc;
    }

    public void setGuardianDesc(String guardianDesc) {
        this.guardianDesc = guardianDesc;
    }

    /**
     * One guardian of the student: name, ID number (pid), relationship and phone.
     */
    public static class StuinfoGuardianBean implements Serializable {
        private String name;
        /**
         * Kept as a string, like the student's identityNo, so no digit is lost.
         */
        private String pid;
        /**
         * Stored as given; no code here limits it to a fixed set of values.
         */
        private String relationship;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getRelationship() {
            return relationship;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * The chosen specialty: its id and its full "|"-joined name.
     */
    public static class AreaBean implements Serializable {
        private String id;
        /**
         * The path is joined by "|", so the part after the last "|" is the deepest level; for
         * example, "A|B|C" ends in C.
         */
        private String fullName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFullName() {
            return fullName;
        }

        /**
         * Nothing keeps fullName in step with id, so set both whenever the specialty changes.
         */
        public void setFullName(String fullName) {
            this.fullName = fullName;
        }
    }
}
