/*
 * Holds the registration form settings: a visible flag and a mandatory flag for each form field,
 * plus name, birthday and password kinds, customer code strings and account flags. All state is
 * plain fields filled by setters, which may be called in any order.
 */
package com.calrario.appsplash.model.features;

/**
 * The registration form: for each field whether it shows and whether it must be filled.
 */
public class Registration extends Feature {

    /**
     * The constants are mixed case, unlike those of the other two enums; Enum.valueOf matches
     * names exactly, so text must read Full, Year or Month to map here.
     */
    public enum BirthdayType {
        Full, Year, Month
    }

    /**
     * Two name kinds; SHORT and LONG are the only names valueOf accepts.
     */
    public enum NameType {
        SHORT, LONG
    }

    /**
     * Two password kinds; the enum only names them, and no rule for either is coded here.
     */
    public enum PasswordType {
        SIMPLE, STRONG
    }

    /**
     * Each field pair is independent: nothing ties mandatory to visible, so a field can be set
     * mandatory while hidden. Both flags default to false.
     */
    private boolean addressVisible;
    private boolean addressMandatory;
    private boolean homePhoneVisible;
    private boolean homePhoneMandatory;
    /**
     * The validation code has its own pair, kept apart from the customer code fields below.
     */
    private boolean validationCodeVisible;
    private boolean validationCodeMandatory;
    /**
     * Home, work and cell phone each have a separate pair, so one can be required while the others
     * stay hidden.
     */
    private boolean workPhoneVisible;
    private boolean workPhoneMandatory;
    private boolean cellPhoneVisible;
    private boolean cellPhoneMandatory;
    /**
     * Country, state, city, street, street number and zip code each have a pair of their own,
     * besides the single address pair above.
     */
    private boolean countryVisible;
    private boolean countryMandatory;
    private boolean stateVisible;
    private boolean stateMandatory;
    private boolean cityVisible;
    private boolean cityMandatory;
    private boolean streetVisible;
    private boolean streetMandatory;
    private boolean streetNumberVisible;
    private boolean streetNumberMandatory;
    private boolean zipCodeVisible;
    private boolean zipCodeMandatory;
    /**
     * Customer code flags; the customerCodeType and customerCodeCode strings further down are set
     * separately and are not checked against these.
     */
    private boolean customerCodeVisible;
    private boolean customerCodeMandatory;
    /**
     * Birthday flags; the kind of date asked for is held in birthdayType, which stays null until
     * set.
     */
    private boolean birthdayVisible;
    private boolean birthdayMandatory;
    private boolean photoVisible;
    private boolean photoMandatory;
    /**
     * The company fields from here to the registration number each have a pair; title sits among
     * them with the same kind of pair.
     */
    private boolean companyNameVisible;
    private boolean companyNameMandatory;
    private boolean companyAddressVisible;
    private boolean companyAddressMandatory;
    private boolean titleVisible;
    private boolean titleMandatory;
    private boolean companyPhoneVisible;
    private boolean companyPhoneMandatory;
    private boolean companyEmailVisible;
    private boolean companyEmailMandatory;
    private boolean companyStateVisible;
    private boolean companyStateMandatory;
    private boolean companyCityVisible;
    private boolean companyCityMandatory;
    /**
     * VAT number and registration number are separate pairs; marking one mandatory leaves the
     * other as it was.
     */
    private boolean companyVatNumberVisible;
    private boolean companyVatNumberMandatory;
    private boolean companyRegistrationNumberVisible;
    private boolean companyRegistrationNumberMandatory;
    /**
     * Free strings stored as given, with no check of their content; both are null until set.
     */
    private String customerCodeType;
    private String customerCodeCode;
    /**
     * Enum fields default to null rather than to a first constant, so an unset kind reads as null,
     * not as Full or SHORT.
     */
    private BirthdayType birthdayType;
    private NameType nameType;
    private boolean useFacebookLogin;
    /**
     * Null until setPasswordType runs, like the other two enum fields.
     */
    private PasswordType passwordType;
    /**
     * Both account flags default to false; each is set on its own, and setting one does not change
     * the other.
     */
    private boolean approvalRequired;
    private boolean emailValidationRequired;

    /**
     * Every setter only assigns its field, with no validation and no side effect, so a later call
     * replaces an earlier value and call order does not matter.
     */
    public void setAddressVisible(boolean addressVisible) {
        this.addressVisible = addressVisible;
    }

    /**
     * Sets only the mandatory flag; visibility needs its own call to setAddressVisible.
     */
    public void setAddressMandatory(boolean addressMandatory) {
        this.addressMandatory = addressMandatory;
    }

    public void setHomePhoneVisible(boolean homePhoneVisible) {
        this.homePhoneVisible = homePhoneVisible;
    }

    public void setHomePhoneMandatory(boolean homePhoneMandatory) {
        this.homePhoneMandatory = homePhoneMandatory;
    }

    public void setValidationCodeVisible(boolean validationCodeVisible) {
        this.validationCodeVisible = validationCodeVisible;
    }

    public void setValidationCodeMandatory(boolean validationCodeMandatory) {
        this.validationCodeMandatory = validationCodeMandatory;
    }

    public void setWorkPhoneVisible(boolean workPhoneVisible) {
        this.workPhoneVisible = workPhoneVisible;
    }

    public void setWorkPhoneMandatory(boolean workPhoneMandatory) {
        this.workPhoneMandatory = workPhoneMandatory;
    }

    public void setCellPhoneVisible(boolean cellPhoneVisible) {
        this.cellPhoneVisible = cellPhoneVisible;
    }

    public void setCellPhoneMandatory(boolean cellPhoneMandatory) {
        this.cellPhoneMandatory = cellPhoneMandatory;
    }

    public void setCountryVisible(boolean countryVisible) {
        this.countryVisible = countryVisible;
    }

    public void setCountryMandatory(boolean countryMandatory) {
        this.countryMandatory = countryMandatory;
    }

    public void setStateVisible(boolean stateVisible) {
        this.stateVisible = stateVisible;
    }

    public void setStateMandatory(boolean stateMandatory) {
        this.stateMandatory = stateMandatory;
    }

    public void setCityVisible(boolean cityVisible) {
        this.cityVisible = cityVisible;
    }

    public void setCityMandatory(boolean cityMandatory) {
        this.cityMandatory = cityMandatory;
    }

    public void setStreetVisible(boolean streetVisible) {
        this.streetVisible = streetVisible;
    }

    public void setStreetMandatory(boolean streetMandatory) {
        this.streetMandatory = streetMandatory;
    }

    public void setStreetNumberVisible(boolean streetNumberVisible) {
        this.streetNumberVisible = streetNumberVisible;
    }

    public void setStreetNumberMandatory(boolean streetNumberMandatory) {
        this.streetNumberMandatory = streetNumberMandatory;
    }

    public void setZipCodeVisible(boolean zipCodeVisible) {
        this.zipCodeVisible = zipCodeVisible;
    }

    public void setZipCodeMandatory(boolean zipCodeMandatory) {
        this.zipCodeMandatory = zipCodeMandatory;
    }

    public void setCustomerCodeVisible(boolean customerCodeVisible) {
        this.customerCodeVisible = customerCodeVisible;
    }

    public void setCustomerCodeMandatory(boolean customerCodeMandatory) {
        this.customerCodeMandatory = customerCodeMandatory;
    }

    public void setBirthdayVisible(boolean birthdayVisible) {
        this.birthdayVisible = birthdayVisible;
    }

    public void setBirthdayMandatory(boolean birthdayMandatory) {
        this.birthdayMandatory = birthdayMandatory;
    }

    public void setPhotoVisible(boolean photoVisible) {
        this.photoVisible = photoVisible;
    }

    public void setPhotoMandatory(boolean photoMandatory) {
        this.photoMandatory = photoMandatory;
    }

    public void setCompanyNameVisible(boolean companyNameVisible) {
        this.companyNameVisible = companyNameVisible;
    }

    public void setCompanyNameMandatory(boolean companyNameMandatory) {
        this.companyNameMandatory = companyNameMandatory;
    }

    public void setCompanyAddressVisible(boolean companyAddressVisible) {
        this.companyAddressVisible = companyAddressVisible;
    }

    public void setCompanyAddressMandatory(boolean companyAddressMandatory) {
        this.companyAddressMandatory = companyAddressMandatory;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public void setTitleMandatory(boolean titleMandatory) {
        this.titleMandatory = titleMandatory;
    }

    public void setCompanyPhoneVisible(boolean companyPhoneVisible) {
        this.companyPhoneVisible = companyPhoneVisible;
    }

    public void setCompanyPhoneMandatory(boolean companyPhoneMandatory) {
        this.companyPhoneMandatory = companyPhoneMandatory;
    }

    public void setCompanyEmailVisible(boolean companyEmailVisible) {
        this.companyEmailVisible = companyEmailVisible;
    }

    public void setCompanyEmailMandatory(boolean companyEmailMandatory) {
        this.companyEmailMandatory = companyEmailMandatory;
    }

    public void setCompanyStateVisible(boolean companyStateVisible) {
        this.companyStateVisible = companyStateVisible;
    }

    public void setCompanyStateMandatory(boolean companyStateMandatory) {
        this.companyStateMandatory = companyStateMandatory;
    }

    public void setCompanyCityVisible(boolean companyCityVisible) {
        this.companyCityVisible = companyCityVisible;
    }

    public void setCompanyCityMandatory(boolean companyCityMandatory) {
        this.companyCityMandatory = companyCityMandatory;
    }

    public void setCompanyVatNumberVisible(boolean companyVatNumberVisible) {
        this.companyVatNumberVisible = companyVatNumberVisible;
    }

    public void setCompanyVatNumberMandatory(boolean companyVatNumberMandatory) {
        this.companyVatNumberMandatory = companyVatNumberMandatory;
    }

    public void setCompanyRegistrationNumberVisible(boolean companyRegistrationNumberVisible) {
        this.companyRegistrationNumberVisible = companyRegistrationNumberVisible;
    }

    public void setCompanyRegistrationNumberMandatory(boolean companyRegistrationNumberMandatory) {
        this.companyRegistrationNumberMandatory = companyRegistrationNumberMandatory;
    }

    /**
     * Strings, including null and empty ones, are kept exactly as passed.
     */
    public void setCustomerCodeType(String customerCodeType) {
        this.customerCodeType = customerCodeType;
    }

    public void setCustomerCodeCode(String customerCodeCode) {
        this.customerCodeCode = customerCodeCode;
    }

    /**
     * Accepts null, which puts the field back to the unset state it starts in.
     */
    public void setBirthdayType(BirthdayType birthdayType) {
        this.birthdayType = birthdayType;
    }

    public void setNameType(NameType nameType) {
        this.nameType = nameType;
    }

    /**
     * Defaults to false; the flag only records the setting.
     */
    public void setUseFacebookLogin(boolean useFacebookLogin) {
        this.useFacebookLogin = useFacebookLogin;
    }

    public void setPasswordType(PasswordType passwordType) {
        this.passwordType = passwordType;
    }

    public void setApprovalRequired(boolean approvalRequired) {
        this.approvalRequired = approvalRequired;
    }

    public void setEmailValidationRequired(boolean emailValidationRequired) {
        this.emailValidationRequired = emailValidationRequired;
    }
}
