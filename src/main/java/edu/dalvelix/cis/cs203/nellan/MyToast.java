/*
 * Lays out and draws a see-through caption box along the bottom of the room, with the text split
 * into lines of similar width and a close mark in its top-right corner. All layout is computed
 * once in the constructor from Room.width and Room.height. draw only paints the stored shapes, and
 * contains tests taps against an area much larger than the drawn mark.
 */
package edu.dalvelix.cis.cs203.nellan;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Arrays;

public class MyToast {
    private float textHeight;
    private String text;
    private Paint paint;
    private Paint textColor;
    private RectF bounds;

    private RectF closeButton;
    private RectF closeButtonHotSpot;

    // these arrays hold the results of splitting
    // the message into multiple lines
    private String[] lines;
    private PointF[] linePos;

    private MessagePlayer.TNMessage tnMessage;

    public MyToast(MessagePlayer.TNMessage msg, String t) {
        text = t;
        tnMessage = msg;
        // The margin is 1% of the width on every side, top and bottom included. With width 800, x1
        // = y1 = 8, x2 = 792 and w = 784.
        float pct = 0.01f;
        float x1,y1,x2,y2;
        x1 = Room.width*pct;
        y1 = Room.width*pct;
        x2 = Room.width - x1;
        y2 = Room.height - y1;
        float w = x2 - x1;
        float fontSize = Main.findThePerfectFontSize(w, 40);
        Typeface font = Typeface.SANS_SERIF;
        paint = new Paint();
        textColor = new Paint();
        paint.setColor(Color.DKGRAY);
        paint.setAlpha(155);
        paint.setStyle(Paint.Style.FILL);
        textColor.setColor(Color.WHITE);
        textColor.setTextSize(fontSize);
        textColor.setTypeface(font);
        textColor.setStyle(Paint.Style.FILL);
        textColor.setShadowLayer(5, 5, 5, Color.BLACK);
        Paint.FontMetrics metrics = textColor.getFontMetrics();
        // ascent() is negative, so it is negated to get one full line height including leading.
        textHeight = (-textColor.ascent() + textColor.descent() + metrics.leading);
        Log.d("CS203", "textHeight=" + textHeight);

        // split the text into lines of roughly equal width
        float textLen = textColor.measureText(text);
        // Each line keeps one textHeight of padding at both ends. With w = 784, textHeight = 40
        // and textLen = 1500, 1500 / 704 rounds up to 3 lines, and the target per line is 500. The
        // text must be non-empty, since a zero length gives zero lines.
        int numLines = (int)Math.ceil(textLen / (w-2*textHeight));
        float targetLineLength = textLen / numLines;
        lines = new String[numLines];
        Arrays.fill(lines, "");
        linePos = new PointF[numLines];
        String[] tokens = text.split(" ");
        float currentLineLen = 0f;
        int whichLine = 0;
        for (String tok : tokens) {
            float tokLen = textColor.measureText(tok + " ");
            lines[whichLine] += tok + " ";
            currentLineLen += tokLen;
            // A line breaks after the word that pushes it past the target, so a line can run one
            // word long; the last line takes whatever remains.
            if (currentLineLen > targetLineLength && whichLine < numLines-1) {
                whichLine++;
                currentLineLen = 0;
            }
        } // end for each token
        float h = textHeight*numLines;
        // The box covers at least the bottom 30% of the room and grows upward when the text needs
        // more. With height 600 and h = 120, the second term is 592 - 128 = 464, so topY =
        // min(420, 464) = 420.
        float topY = Math.min(0.7f*Room.height, y2-(h+y1));
        bounds = new RectF(x1,topY,x2,y2);
        PointF center = new PointF(x1+(w/2f), y2-(bounds.height()/2f));
        // The first baseline is set so the block of lines is centered vertically in the box; each
        // line is then centered horizontally by its measured width.
        float firstTextY = center.y - (h-textHeight)/2f;
        for (int i=0; i<numLines; i++) {
            linePos[i] = new PointF(center.x - textColor.measureText(lines[i])/2f,
                    firstTextY+i*textHeight);
        }

        float closeButtonSize = 4*x1;
        // With x1 = 8 the mark spans 760 to 784 across and topY + 8 to topY + 32 down.
        closeButton = new RectF(x2-closeButtonSize,topY+y1,x2-x1,topY+closeButtonSize);
        // The tap area is the right half of the box, extended upward by half the box height and
        // out to the room's right edge, so a tap need not hit the mark exactly.
        closeButtonHotSpot = new RectF(bounds.centerX(), bounds.top - bounds.height() / 2, Room.width,
                bounds.bottom);
    } // end constructor

    public void draw(Canvas c) {
        c.drawRoundRect(bounds, 10, 10, paint);
        for (int i=0; i<lines.length; i++) {
            c.drawText(lines[i], linePos[i].x, linePos[i].y, textColor);
        }
        // Two diagonals draw the X, and the next four lines draw its square outline.
        c.drawLine(closeButton.left, closeButton.top, closeButton.right, closeButton.bottom, textColor);
        c.drawLine(closeButton.left, closeButton.bottom, closeButton.right, closeButton.top, textColor);
        c.drawLine(closeButton.left, closeButton.top, closeButton.right, closeButton.top, textColor);
        c.drawLine(closeButton.right, closeButton.top, closeButton.right, closeButton.bottom, textColor);
        c.drawLine(closeButton.right, closeButton.bottom, closeButton.left, closeButton.bottom, textColor);
        c.drawLine(closeButton.left, closeButton.bottom, closeButton.left, closeButton.top, textColor);
    }

    public boolean contains(float x, float y) {
        return closeButtonHotSpot.contains(x,y);
    }

    public MessagePlayer.TNMessage getMessage() {
        return tnMessage;
    }
}
