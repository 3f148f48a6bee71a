/*
 * Serializable attachment record with two names and an image URI string stored in image.
 */
package com.fenvavex.salesforceautomation.Models;

import android.view.View;

import java.io.Serializable;

public class AttachmentModel implements Serializable {
    public String name = "";
    public String docName = "";
    public String image = "";
    /**
     * Because the field is transient, serialization skips the view and a deserialized object has
     * row null.
     */
    public transient View row;

    public AttachmentModel() {
    }

    public AttachmentModel(String name, String docName, View row, String uri) {
        this.name = name;
        this.docName = docName;
        this.row = row;
        this.image = uri;
    }
}
