/*
 * Feeds a GridView from a list of picked images, decoding each cell's compressed file into a
 * downscaled bitmap every time the cell is bound.
 */
package com.cysabex.xyztb.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cysabex.xyztb.R;

import org.devio.takephoto.model.TImage;

import java.util.ArrayList;

/**
 * GridView adapter showing a thumbnail of each picked image's compressed file.
 */
public class GridPictureAdapter extends BaseAdapter {

    /**
     * The constructor stores the caller's list directly, so items the caller adds or removes show
     * after notifyDataSetChanged.
     */
    private ArrayList<TImage> mList;
    private Context mContext;

    public GridPictureAdapter(Context context, ArrayList<TImage> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its inflated layout, and only its bitmap is replaced below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_picture, parent, false);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Keeps every fourth pixel in each direction, so a 4000x3000 file gives a 1000x750 bitmap,
        // a sixteenth of the memory. If the file can't be decoded, decodeFile returns null and the
        // cell shows no image.
        options.inSampleSize = 4;
        ((ImageView) convertView.findViewById(R.id.iv_picture))
                .setImageBitmap(BitmapFactory.decodeFile(mList.get(position).getCompressPath(), options));
        return convertView;
    }
}
