/*
 * Appends colour-coded lines to a TextView, one colour for each of the four levels.
 */
package jp.aldevik.jsb3.utils;

import android.text.Html;
import android.widget.TextView;

public class Logger {
    TextView textView;

    public Logger(TextView textView){
        this.textView = textView;
    }

    private void addText(String text, String color){
        // The text is parsed as HTML, and the trailing br puts each entry on its own line.
        textView.append(Html.fromHtml("<font color="+color+">"+text+"</font><br>"));
    }
    public void d(String text){
        addText(text,"#CECECE");
    }
    public void i(String text){
        addText(text,"#6A855A");
    }
    public void w(String text){
        addText(text,"#BC7739");
    }
    public void e(String text){
        addText(text,"#FF6B68");
    }
}
