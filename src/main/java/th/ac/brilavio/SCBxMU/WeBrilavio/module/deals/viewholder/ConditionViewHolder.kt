/*
 * String helpers that rewrite HTML-like markup with plain text substitution. They turn span and
 * strong color styles into font tags, and h1 into bold big paragraphs. Each returns a new string,
 * so callers can chain them.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View

import java.util.regex.Pattern

class ConditionViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

    companion object {

        fun convertSpanColors(s: String) : String {
            return s.replace("span style=\"color:","font color=000")
        }

        fun convertRgbStyleToFont(s: String) : String{
            return s.replace("style="+"\"color: rgb(","font color="+"")
        }

        fun convertH1Tags(s: String) : String{
            return s.replace("<h1>","<p><b><big>").replace("</h1>","</big></b></p>")
        }

        fun convertSpanRgbToFont(s: String) : String{
            // Example: <span style="color: rgb(1,2,3);">x</span> becomes <font
            // color=1,2,3>x</font>; if replaceRgbWithBlack ran first, the result is <font
            // color=#000000>x</font>.
            return s.replace("<"+"span style=\"color: rgb(","<"+"font color=").replace(");"+"\">",">")
                    .replace("</"+"span>","</font>")
        }

        fun convertStrongTags(s: String) : String{
            // Plain <strong> is replaced first; it cannot touch the styled form, because that form
            // has no > right after "strong".
            return s.replace("<"+"strong>","<"+"b>").replace("<"+"strong style="+"\"color: rgb(","<"+"b><font color=")
                    .replace(");"+"\">",">").replace("</"+"strong>","</b>")
        }

        fun replaceRgbWithBlack(s: String) : String{
            var s = s
            // Group 1 is the whole rgb(...) text; groups 2 to 4 are the three decimal channels,
            // with optional spaces around each number.
            val rgbPattern = "(rgb\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*\\))"
            val pattern = Pattern.compile(rgbPattern)
            val matcher = pattern.matcher(s)

            // The matcher scans the original input, so rewriting s inside the loop does not
            // disturb the scan; a repeated color is found again but is already gone from s.
            while(matcher.find()) {
                val foundRGBColor = matcher.group(1)

                val rValue = matcher.group(2)
                val gValue = matcher.group(3)
                val bValue = matcher.group(4)

                val intRValue = Integer.parseInt(rValue)
                val intGValue : Int = Integer.parseInt(gValue)
                val intBValue : Int = Integer.parseInt(bValue)

                val hexRValue : String = String.format("%2s", Integer.toHexString(intRValue )).replace(" ", "0")
                val hexGValue : String = String.format("%2s", Integer.toHexString(intGValue )).replace(" ", "0")
                val hexBValue : String = String.format("%2s", Integer.toHexString(intBValue )).replace(" ", "0")

                val replacingValue = "rgb(#000000)"
                // Pattern.quote makes the parentheses match literally, and every occurrence is
                // replaced; for example, "rgb(255, 0, 0)" becomes "rgb(#000000)".
                s = s.replace(Pattern.quote(foundRGBColor).toRegex(), replacingValue )
            }
            return s
        }

    }

}
