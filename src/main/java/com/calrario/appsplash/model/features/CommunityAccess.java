/*
 * Holds the guest access form settings as write-only flags. For car make, plate number, car
 * colour, relationship and notes there is a pair of flags: one says whether the field is asked
 * (required) and one whether it must be filled (mandatory). Identity has one flag of each kind,
 * named identityCardRequired and identityMandatory. Three more flags set whether guest, permanent
 * and contractor entries are visible, and accessCodeType picks the code format.
 */
package com.calrario.appsplash.model.features;

/**
 * Guest access requests for a gated community: which fields are asked (required) and which must
 * be filled (mandatory), and the kind of access code. The access code type stays null unless the
 * config says QRCode.
 */
public class CommunityAccess extends Feature {

    /**
     * Has a single constant, so null is the only other state accessCodeType can take.
     */
    public enum AccessCodeType {
        QR_CODE
    }

    /**
     * All flags default to false, so a field that is never set is neither asked nor enforced.
     */
    private boolean carMakeMandatory;
    private boolean carMakeRequired;
    private boolean carPlateNoMandatory;
    private boolean carPlateNoRequired;
    private boolean carColorMandatory;
    private boolean carColorRequired;
    /**
     * The identity pair breaks the naming pattern of the others: identityCardRequired but
     * identityMandatory.
     */
    private boolean identityCardRequired;
    private boolean identityMandatory;
    private boolean relationshipMandatory;
    private boolean relationshipRequired;
    private boolean notesMandatory;
    private boolean notesRequired;
    /**
     * These default to false as well, so each kind of entry stays hidden unless it is set.
     */
    private boolean guestVisible;
    private boolean permanentVisible;
    private boolean contractorVisible;
    private AccessCodeType accessCodeType;

    public void setCarMakeMandatory(boolean carMakeMandatory) {
        this.carMakeMandatory = carMakeMandatory;
    }

    public void setCarMakeRequired(boolean carMakeRequired) {
        this.carMakeRequired = carMakeRequired;
    }

    public void setCarPlateNoMandatory(boolean carPlateNoMandatory) {
        this.carPlateNoMandatory = carPlateNoMandatory;
    }

    public void setCarPlateNoRequired(boolean carPlateNoRequired) {
        this.carPlateNoRequired = carPlateNoRequired;
    }

    public void setCarColorMandatory(boolean carColorMandatory) {
        this.carColorMandatory = carColorMandatory;
    }

    public void setCarColorRequired(boolean carColorRequired) {
        this.carColorRequired = carColorRequired;
    }

    public void setIdentityCardRequired(boolean identityCardRequired) {
        this.identityCardRequired = identityCardRequired;
    }

    public void setIdentityMandatory(boolean identityMandatory) {
        this.identityMandatory = identityMandatory;
    }

    public void setRelationshipMandatory(boolean relationshipMandatory) {
        this.relationshipMandatory = relationshipMandatory;
    }

    public void setRelationshipRequired(boolean relationshipRequired) {
        this.relationshipRequired = relationshipRequired;
    }

    public void setNotesMandatory(boolean notesMandatory) {
        this.notesMandatory = notesMandatory;
    }

    public void setNotesRequired(boolean notesRequired) {
        this.notesRequired = notesRequired;
    }

    public void setGuestVisible(boolean guestVisible) {
        this.guestVisible = guestVisible;
    }

    public void setPermanentVisible(boolean permanentVisible) {
        this.permanentVisible = permanentVisible;
    }

    public void setContractorVisible(boolean contractorVisible) {
        this.contractorVisible = contractorVisible;
    }

    public void setAccessCodeType(AccessCodeType accessCodeType) {
        this.accessCodeType = accessCodeType;
    }
}
