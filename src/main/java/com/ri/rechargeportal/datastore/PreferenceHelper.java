/*
 * Keeps session fields and server settings as strings in one private SharedPreferences file.
 * Boolean flags record the prompts already shown and each user's biometric choice. Every setter
 * writes with apply, so a later read sees the value at once while the disk write finishes in the
 * background. A single instance is held for the process and is rebuilt only when a different
 * application context comes in. clearSomePreference removes every key except flow and the shown_
 * and biometric_ keys.
 */
package com.ri.rechargeportal.datastore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in session and the settings the server sends, on SharedPreferences; one instance per
 * application. Java, so that callers may use both getStoredUserId() and storedUserId.
 */
public final class PreferenceHelper {
    /**
     * Shared by all callers; getInstance, which is synchronized, is the only place that assigns
     * it.
     */
    private static PreferenceHelper instance;
    private final Context context;
    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("recharge_portal", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // The application context is compared, not the caller's, so passing an Activity neither
        // creates a new instance nor keeps that Activity alive.
        if (instance == null || instance.context != app) instance = new PreferenceHelper(app);
        return instance;
    }

    /**
     * Immutable pair of the DMT2 type key and its optional verification charge, built here by
     * getDMT2ServiceDetails.
     */
    public static final class ServiceDetails {
        public final String typeKey;
        public final Double verificationCharge;

        ServiceDetails(String typeKey, Double verificationCharge) {
            this.typeKey = typeKey;
            this.verificationCharge = verificationCharge;
        }
    }

    /**
     * Returns null for an absent key, and the getters below pass that null on.
     */
    private String get(String key) { return prefs.getString(key, null); }

    /**
     * In SharedPreferences, putString with a null value removes the key, so a later get returns
     * null.
     */
    private void put(String key, String value) { prefs.edit().putString(key, value).apply(); }

    /**
     * Ends the session but keeps the sign-up flow (the login screen to return to is chosen from
     * it after this), the prompts already shown and each user's biometric choice.
     */
    public void clearSomePreference() {
        SharedPreferences.Editor editor = prefs.edit();
        // The key set is read from getAll before anything is removed, and all removals go on one
        // editor that is applied once. For example, userId and firmName are removed, while flow,
        // shown_refer and biometric_42 stay.
        for (String key : prefs.getAll().keySet()) {
            if (!key.equals("flow") && !key.startsWith("shown_") && !key.startsWith("biometric_")) editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Keyed by user id, so each account on the device keeps its own choice; a null id gives the
     * key biometric_null.
     */
    public boolean isBiometricEnabled(String userId) { return prefs.getBoolean("biometric_" + userId, false); }

    public void setBiometricEnabled(String userId, boolean enabled) { prefs.edit().putBoolean("biometric_" + userId, enabled).apply(); }

    public boolean isBioMetricPromptShown() { return prefs.getBoolean("shown_biometric", false); }

    public void setBioMetricPromptShown(boolean shown) { prefs.edit().putBoolean("shown_biometric", shown).apply(); }

    public boolean isReferPromptShown() { return prefs.getBoolean("shown_refer", false); }

    public void setReferPromptShown(boolean shown) { prefs.edit().putBoolean("shown_refer", shown).apply(); }

    public ServiceDetails getDMT2ServiceDetails() {
        String charge = get("dmt2Charge");
        // Returns null whenever no type key is stored, even if a charge is. The charge is parsed
        // from its stored text, so "12.5" yields 12.5, and it stays null when absent.
        return get("dmt2TypeKey") == null ? null : new ServiceDetails(get("dmt2TypeKey"), charge == null ? null : Double.valueOf(charge));
    }

    public void setDMT2ServiceDetails(String typeKey, Double verificationCharge) {
        put("dmt2TypeKey", typeKey);
        // The charge is stored as its Double.toString text so the getter can parse it back. A null
        // value removes its key.
        put("dmt2Charge", verificationCharge == null ? null : verificationCharge.toString());
    }

    /**
     * Null until an id is stored and again after clearSomePreference; UsersRepositoryImpl sends an
     * empty string in that case.
     */
    public String getStoredUserId() { return get("userId"); }

    public void setStoredUserId(String value) { put("userId", value); }

    public String getStoredFirmName() { return get("firmName"); }

    public void setStoredFirmName(String value) { put("firmName", value); }

    public String getStoredUserType() { return get("userType"); }

    public void setStoredUserType(String value) { put("userType", value); }

    public String getStoredKYCStatus() { return get("kycStatus"); }

    public void setStoredKYCStatus(String value) { put("kycStatus", value); }

    public String getStoredProfileImage() { return get("profileImage"); }

    public void setStoredProfileImage(String value) { put("profileImage", value); }

    /**
     * This value survives clearSomePreference, unlike the other stored strings.
     */
    public String getStoredQuickSignUpFlowRef() { return get("flow"); }

    public void setStoredQuickSignUpFlowRef(String value) { put("flow", value); }

    public String getStoredNewsText() { return get("newsText"); }

    public void setStoredNewsText(String value) { put("newsText", value); }

    public String getStoredAskPIN() { return get("askPIN"); }

    public void setStoredAskPIN(String value) { put("askPIN", value); }

    public String getStoredShowPackageValue() { return get("showPackage"); }

    public void setStoredShowPackageValue(String value) { put("showPackage", value); }

    public String getStoredRechargeTypeKey() { return get("rechargeTypeKey"); }

    public void setStoredRechargeTypeKey(String value) { put("rechargeTypeKey", value); }

    public String getStoredSAFORef() { return get("safoRef"); }

    public void setStoredSAFORef(String value) { put("safoRef", value); }

    public String getStoredSupportMobile() { return get("supportMobile"); }

    public void setStoredSupportMobile(String value) { put("supportMobile", value); }

    public String getStoredWhatsAppNumber() { return get("whatsAppNumber"); }

    public void setStoredWhatsAppNumber(String value) { put("whatsAppNumber", value); }
}
