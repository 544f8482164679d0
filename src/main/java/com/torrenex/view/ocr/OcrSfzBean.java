/*
 * Parcelable holder for recognised ID-card fields and the saved image paths. Fields come from the
 * two JSON parsers (front and back side), or from a string map. isEmpty starts true and is cleared
 * once a parse succeeds. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.torrenex.view.ocr;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

public class OcrSfzBean implements Parcelable {

    public OcrSfzBean() {
        // A new bean reports empty until a parse sets data.
        this.isEmpty = true;
    }

    public String frontPath, backPath, facePath;

    public String name, idno, birthday, gender, address, nation;

    public String organ, validityStart, validityEnd;

    /**
     * One flag for both sides, so a successful parse of either side marks the whole bean
     * non-empty. A later failed parse never sets it back.
     */
    private boolean isEmpty;


    public boolean isEmpty() {
        return isEmpty;
    }

    /**
     * Checks keys in order and stops at the first missing one. Fields read before that point stay
     * assigned, e.g. a JSON with name and card_no but no birthday sets name and idno, then returns
     * false with isEmpty unchanged.
     */
    public boolean parseFront(JSONObject json) {
        if (json == null || json.length() == 0 || !json.has("name"))
            return false;
        name = json.optString("name");
        if (!json.has("card_no"))
            return false;
        idno = json.optString("card_no");
        if (!json.has("birthday"))
            return false;
        birthday = json.optString("birthday");
        if (!json.has("gender"))
            return false;
        gender = json.optString("gender");
        if (!json.has("address"))
            return false;
        address = json.optString("address");
        if (!json.has("nation"))
            return false;
        nation = json.optString("nation");
        isEmpty = false;
        return true;
    }

    /**
     * Same step-wise rule for organ, validity_start and validity_end; returns true only when all
     * three keys are present.
     */
    public boolean parseBack(JSONObject json) {
        if (json == null || json.length() == 0 || !json.has("organ"))
            return false;
        organ = json.optString("organ");
        if (!json.has("validity_start"))
            return false;
        validityStart = json.optString("validity_start");
        if (!json.has("validity_end"))
            return false;
        validityEnd = json.optString("validity_end");
        isEmpty = false;
        return true;
    }

    /**
     * Map keys are the field names (idno, validityStart), unlike the JSON keys. Missing keys
     * overwrite fields with null. Paths are untouched. Returns true for any non-empty map, even
     * one without a single known key.
     */
    public boolean readFromMap(Map<String, String> extract) {
        if (extract != null && !extract.isEmpty()) {
            name = extract.get("name");
            idno = extract.get("idno");
            birthday = extract.get("birthday");
            gender = extract.get("gender");
            address = extract.get("address");
            nation = extract.get("nation");

            organ = extract.get("organ");
            validityStart = extract.get("validityStart");
            validityEnd = extract.get("validityEnd");

            // Emptiness here depends only on idno; a map with every field but idno leaves the bean
            // empty.
            isEmpty = TextUtils.isEmpty(idno);
            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.idno);
        dest.writeString(this.birthday);
        dest.writeString(this.gender);
        dest.writeString(this.address);
        dest.writeString(this.nation);
        dest.writeString(this.organ);
        dest.writeString(this.validityStart);
        dest.writeString(this.validityEnd);

        dest.writeString(this.frontPath);
        dest.writeString(this.backPath);
        dest.writeString(this.facePath);
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * field.
     */
    public OcrSfzBean(Parcel in) {
        this.name = in.readString();
        this.idno = in.readString();
        this.birthday = in.readString();
        this.gender = in.readString();
        this.address = in.readString();
        this.nation = in.readString();
        this.organ = in.readString();
        this.validityStart = in.readString();
        this.validityEnd = in.readString();

        this.frontPath = in.readString();
        this.backPath = in.readString();
        this.facePath = in.readString();
    }

    public static final Parcelable.Creator<OcrSfzBean> CREATOR = new Parcelable.Creator<OcrSfzBean>() {
        @Override
        public OcrSfzBean createFromParcel(Parcel source) {
            return new OcrSfzBean(source);
        }

        @Override
        public OcrSfzBean[] newArray(int size) {
            return new OcrSfzBean[size];
        }
    };

    @Override
    public String toString() {
        // One field per line; null fields print as "null".
        return String.format(
                "name=%s\n" +
                        "idno=%s\n" +
                        "birthday=%s\n" +
                        "gender=%s\n" +
                        "address=%s\n" +
                        "nation=%s\n" +
                        "organ=%s\n" +
                        "validityStart=%s\n" +
                        "validityEnd=%s\n" +
                        "frontPath=%s\n" +
                        "backPath=%s\n" +
                        "facePath=%s",
                name, idno, birthday, gender, address, nation,
                organ, validityStart, validityEnd,
                frontPath, backPath, facePath
        );
    }
}
