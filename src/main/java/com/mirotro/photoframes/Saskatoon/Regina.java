/*
 * Holds one filter choice: its display title, its FilterType, a degree value and a raw resource
 * id, all set in the constructor and never changed, since the class has no setters.
 */
package com.mirotro.photoframes.Saskatoon;

import com.mirotro.photoframes.ChathamKent.FilterType;

public class Regina {
    private FilterType type;
    private String title;
    private int degree;
    private int FilterfileRaw;
    public Regina(String title,FilterType type, int degree,int FilterFileRaw) {
        this.type = type;
        this.degree=degree;
        this.title=title;
        this.FilterfileRaw=FilterFileRaw;
    }
    public int getFilterfileRaw()
    {
        return FilterfileRaw;
    }
    public FilterType getType() {
        return type;
    }
    public String getTitle() {
        return title;
    }
    public int getDegree() {
        return degree;
    }

}
