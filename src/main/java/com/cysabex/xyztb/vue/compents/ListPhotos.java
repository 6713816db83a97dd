/*
 * Gson type token that captures List<PhotoInfo>, so generic photo lists keep their element type.
 */
package com.cysabex.xyztb.vue.compents;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ListPhotos extends TypeToken<List<PhotoInfo>> {
}
