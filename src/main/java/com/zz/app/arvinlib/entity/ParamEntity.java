/*
 * Carries a web page screen's options (address, title, page parameter, four title-bar flags and an
 * optional right button) between screens through a Parcel. writeToParcel and the private Parcel
 * constructor must stay in step: both walk the fields in the same order, three strings, four flag
 * bytes, then a type tag and the right button's text. The tag records whether the right button was
 * null, a String or a JSONObject, so the reader can rebuild the same kind of object from the text.
 */
package com.zz.app.arvinlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a web page screen opens: the page address, its title and its title bar. Passed between
 * screens as a Parcelable.
 */
public class ParamEntity implements Parcelable {

    /**
     * Tags written ahead of the right button's text so the reader knows which type to rebuild;
     * writer and reader must agree on these values.
     */
    private static final int RIGHT_BUTTON_NONE = 0;
    private static final int RIGHT_BUTTON_STRING = 1;
    private static final int RIGHT_BUTTON_JSON = 2;

    private String url;
    private String title;
    private String pageParam;
    /**
     * These defaults hold for a new object only; the Parcel constructor overwrites all four flags
     * with the bytes it reads, 1 for true and 0 for false.
     */
    private boolean lightTheme = true;
    private boolean backEnabled = true;
    private boolean saveEnabled = false;
    private boolean cancelEnabled = false;
    /** A String or a JSONObject; it keeps its type through the Parcel. */
    private Object rightButton;

    public ParamEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field has to be added at the same
     * position in both.
     */
    private ParamEntity(Parcel in) {
        url = in.readString();
        title = in.readString();
        pageParam = in.readString();
        lightTheme = in.readByte() != 0;
        backEnabled = in.readByte() != 0;
        saveEnabled = in.readByte() != 0;
        cancelEnabled = in.readByte() != 0;
        // The text is read after every tag, including NONE, where it is null, because the writer
        // always writes a string after the tag.
        int type = in.readInt();
        String text = in.readString();
        if (type == RIGHT_BUTTON_JSON) {
            try {
                rightButton = new JSONObject(text);
            } catch (JSONException e) {
                // The text was written by JSONObject.toString(), so it always parses.
                throw new IllegalStateException(e);
            }
        } else if (type == RIGHT_BUTTON_STRING) {
            rightButton = text;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(pageParam);
        dest.writeByte((byte) (lightTheme ? 1 : 0));
        dest.writeByte((byte) (backEnabled ? 1 : 0));
        dest.writeByte((byte) (saveEnabled ? 1 : 0));
        dest.writeByte((byte) (cancelEnabled ? 1 : 0));
        // A null button still writes a null string after its tag, keeping the sequence at tag plus
        // text in every case.
        if (rightButton == null) {
            dest.writeInt(RIGHT_BUTTON_NONE);
            dest.writeString(null);
        } else if (rightButton instanceof JSONObject) {
            dest.writeInt(RIGHT_BUTTON_JSON);
            dest.writeString(rightButton.toString());
        } else {
            // Any object that is not a JSONObject is stored through toString() and comes back as a
            // String; an Integer 5, for example, returns as "5".
            dest.writeInt(RIGHT_BUTTON_STRING);
            dest.writeString(rightButton.toString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel through this public static field, which must be
     * named CREATOR.
     */
    public static final Creator<ParamEntity> CREATOR = new Creator<ParamEntity>() {
        @Override
        public ParamEntity createFromParcel(Parcel in) {
            return new ParamEntity(in);
        }

        @Override
        public ParamEntity[] newArray(int size) {
            return new ParamEntity[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPageParam(String pageParam) {
        this.pageParam = pageParam;
    }

    /** Defaults to true. */
    public boolean isLightTheme() {
        return lightTheme;
    }

    public void setLightTheme(boolean lightTheme) {
        this.lightTheme = lightTheme;
    }

    /** Defaults to true. */
    public boolean isBackEnabled() {
        return backEnabled;
    }

    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    public boolean isSaveEnabled() {
        return saveEnabled;
    }

    public void setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
    }

    public boolean isCancelEnabled() {
        return cancelEnabled;
    }

    public void setCancelEnabled(boolean cancelEnabled) {
        this.cancelEnabled = cancelEnabled;
    }

    /** A String, a JSONObject or null. */
    public Object getRightButton() {
        return rightButton;
    }

    /** rightButton is a String or a JSONObject (or null). */
    public void setRightButton(Object rightButton) {
        this.rightButton = rightButton;
    }
}
