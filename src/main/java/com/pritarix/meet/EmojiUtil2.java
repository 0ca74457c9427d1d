/*
 * Reads the bundled countrycode.json asset into a single string.
 */
package com.pritarix.meet;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class EmojiUtil2 {

    /**
     * Lines are appended without line breaks. On an IOException the trace is printed and whatever
     * was read so far is returned, possibly "".
     */
    public static String getJson(Context context) {
        StringBuilder sb = new StringBuilder();
        AssetManager am;
        try {
            am = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    am.open("countrycode.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
