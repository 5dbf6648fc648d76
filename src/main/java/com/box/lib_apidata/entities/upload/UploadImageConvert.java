/*
 * Converts between a list of images and one JSON string column for greenDAO, with Gson doing both
 * directions; null maps to null each way.
 */
package com.box.lib_apidata.entities.upload;

import com.box.lib_apidata.entities.ImageItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of images as one JSON text column.
 */
public class UploadImageConvert implements PropertyConverter<List<ImageItem>, String> {

    /**
     * One Gson instance per converter, reused for every conversion in both directions.
     */
    private final Gson gson = new Gson();

    @Override
    public List<ImageItem> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the List<ImageItem> element type at runtime, so
        // Gson builds ImageItem objects rather than generic maps.
        return gson.fromJson(databaseValue, new TypeToken<List<ImageItem>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<ImageItem> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return gson.toJson(entityProperty);
    }

}
