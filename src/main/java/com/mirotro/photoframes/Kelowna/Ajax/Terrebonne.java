/*
 * Lists frames by name: each item decodes the frame's picture from the Base64 text that readFrame
 * fetches, and a tap hands the item's position to doMasking, which applies that frame on the
 * owning screen. readFrame and doMasking are the only points that tie the list to one frame set,
 * so a subclass such as Abbotsford changes both the source and the target by overriding just those
 * two.
 */
package com.mirotro.photoframes.Kelowna.Ajax;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirotro.photoframes.Kelowna.ThunderBay;
import com.mirotro.photoframes.R;

import java.util.ArrayList;

/**
 * Snow frame list: an item per frame name showing that frame; a tap shows it on ThunderBay.
 */
public class Terrebonne extends RecyclerView.Adapter<Terrebonne.FrameHolder> {

    /**
     * Frame names in display order; a name picks the file under snow/, and its index is the number
     * sent on a tap.
     */
    ArrayList<String> arrayList;
    /**
     * Only used for its layout inflater.
     */
    Activity mContext;

    public Terrebonne(ArrayList<String> arrayList, Activity mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
    }

    /**
     * The Base64 text of a frame, read through its fragment.
     */
    protected String readFrame(String name) {
        return ThunderBay.readFileAsBase64String("snow/" + name + ".txt");
    }

    protected void doMasking(int position) throws Exception {
        // The position goes on as decimal text, so the second item sends "1".
        ThunderBay.doMasking(String.valueOf(position));
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameHolder(mContext.getLayoutInflater().inflate(R.layout.frame_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, final int position) {
        try {
            // Any failure in the lookup, the read or the decoding is only printed; the item still
            // gets its click listener below, so a tap works even when its picture did not load.
            byte[] imageAsBytes = Base64.decode(readFrame(arrayList.get(position)), Base64.DEFAULT);
            holder.imgFrameItem.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The listener captures the position given at bind time, so it relies on the list keeping
        // its order after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    doMasking(position);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the one image view that onBindViewHolder fills.
     */
    public static class FrameHolder extends RecyclerView.ViewHolder {
        ImageView imgFrameItem;

        FrameHolder(View itemView) {
            super(itemView);
            imgFrameItem = itemView.findViewById(R.id.imgFrameItem);
        }
    }
}
