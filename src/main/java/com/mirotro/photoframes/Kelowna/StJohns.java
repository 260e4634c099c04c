/*
 * Filter screen: it shows Gatineau.FinalBitmap and puts the filters from Kitchener in a horizontal
 * strip of text items, one per filter title. A tap runs showFilter, which filters FinalBitmap
 * afresh through Sarnia and swaps the result into imgFiltered. Because each filter starts from
 * FinalBitmap and not from what is on screen, filters never stack, and the NORMAL one shows the
 * square unchanged. FinalBitmap has to be set before this view is created.
 */
package com.mirotro.photoframes.Kelowna;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirotro.photoframes.ChathamKent.Sarnia;
import com.mirotro.photoframes.London.Gatineau;
import com.mirotro.photoframes.R;
import com.mirotro.photoframes.Saskatoon.Kitchener;
import com.mirotro.photoframes.Saskatoon.Regina;

import java.util.List;

/**
 * Photo filters screen: shows the composed square and a list of filters by title; a tap shows the
 * square with that filter applied.
 */
public class StJohns extends Fragment {

    ImageView imgFiltered;
    List<Regina> filters;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_filters, container, false);
        imgFiltered = rootView.findViewById(R.id.imgFiltered);
        imgFiltered.setImageBitmap(Gatineau.FinalBitmap);

        // The list is read once per view creation, and the adapter below reaches it through this
        // field.
        filters = Kitchener.getInst().getLocalFilters();
        RecyclerView recycler_filters = rootView.findViewById(R.id.recycler_filters);
        recycler_filters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recycler_filters.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View title = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
                // The built-in item layout spans the full row width; wrapping its size lets
                // several titles sit side by side in the horizontal strip.
                title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(title) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                TextView title = (TextView) holder.itemView;
                title.setText(filters.get(position).getTitle());
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the one captured at bind time.
                        showFilter(filters.get(position));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return filters.size();
            }
        });
        return rootView;
    }

    void showFilter(Regina filter) {
        try {
            // An IOException from reading the curve file is printed and the previous image stays
            // on screen.
            imgFiltered.setImageBitmap(Sarnia.applyFilter(getResources(), Gatineau.FinalBitmap, filter));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
