/*
 * Rain version of the frame list: it keeps Terrebonne's item binding and tap handling and only
 * redirects the two hooks, so frames come from rain/<name>.txt through StCatharines, and a tap
 * applies the frame on StCatharines instead of ThunderBay.
 */
package com.mirotro.photoframes.Oshawa.Levis;

import android.app.Activity;

import com.mirotro.photoframes.Kelowna.Ajax.Terrebonne;
import com.mirotro.photoframes.Oshawa.StCatharines;

import java.util.ArrayList;

/**
 * Rain frame list: the snow list's items, read from the rain frames and shown on StCatharines.
 */
public class Abbotsford extends Terrebonne {

    public Abbotsford(ArrayList<String> arrayList, Activity mContext) {
        super(arrayList, mContext);
    }

    @Override
    protected String readFrame(String name) {
        return StCatharines.readFileAsBase64String("rain/" + name + ".txt");
    }

    @Override
    protected void doMasking(int position) throws Exception {
        StCatharines.doMasking(String.valueOf(position));
    }
}
