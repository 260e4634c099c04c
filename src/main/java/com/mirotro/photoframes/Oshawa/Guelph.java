/*
 * Last screen of the rain path: instead of inflating a layout, it builds a single ImageView in
 * code, puts Gatineau.FinalBitmap in it on a white background and returns it as the fragment's
 * whole view. The field is read when the view is created, so a later reassignment of FinalBitmap
 * does not reach a view that already exists.
 */
package com.mirotro.photoframes.Oshawa;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirotro.photoframes.London.Gatineau;

/**
 * Picture screen after the rain frames: shows the composed square.
 */
public class Guelph extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imgPicture = new ImageView(getActivity());
        imgPicture.setBackgroundColor(Color.WHITE);
        imgPicture.setImageBitmap(Gatineau.FinalBitmap);
        return imgPicture;
    }
}
