/*
 * A plain holder for one effect entry: four strings for effect name, file name, opacity and
 * grayscale, each with a getter and a setter. Opacity and grayscale are kept as text, so any
 * parsing is left to callers.
 */
package com.mirotro.photoframes.QuebecCity;

public class Surrey {

    String EffectName;
    String GrayScale;

    String FileName;

    /**
     * The arguments come in the order name, file, opacity, grayscale.
     */
    public Surrey(String effectName, String fileName, String opacity, String grayScale) {
        EffectName = effectName;
        FileName = fileName;
        Opacity = opacity;
        GrayScale = grayScale;
    }

    String Opacity;


    public String getEffectName() {
        return EffectName;
    }

    public void setEffectName(String effectName) {
        EffectName = effectName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getOpacity() {
        return Opacity;
    }

    public void setOpacity(String opacity) {
        Opacity = opacity;
    }

    public String getGrayScale() {
        return GrayScale;
    }

    public void setGrayScale(String grayScale) {
        GrayScale = grayScale;
    }
}
