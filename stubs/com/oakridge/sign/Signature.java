/*
 * Stand-in for the com.oakridge.sign finger-painting view, which no registry serves. A transparent
 * layer that fills its parent and paints the finger's strokes; only the members that the
 * colouring screens call are here.
 */
package com.oakridge.sign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class Signature extends View{

	protected Paint brush;
	protected ArrayList<Path> strokes=new ArrayList<Path>();
	protected ArrayList<Paint> strokePaints=new ArrayList<Paint>();

	public Signature(Context context, AttributeSet attrs, int color) {
		super(context, attrs);
		brush=new Paint();
		brush.setAntiAlias(true);
		brush.setStyle(Paint.Style.STROKE);
		brush.setStrokeCap(Paint.Cap.ROUND);
		brush.setStrokeJoin(Paint.Join.ROUND);
		brush.setStrokeWidth(6f);
		brush.setColor(color);
	}

	public void changeBrushSize(){
		brush.setStrokeWidth(14f);
	}

	// Only what is painted from now on takes the new colour.
	public void changeBrush(int color){
		brush.setColor(color);
	}

	public void clear(){
		strokes.clear();
		strokePaints.clear();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for(int i=0;i<strokes.size();i++)
			canvas.drawPath(strokes.get(i), strokePaints.get(i));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x=event.getX(), y=event.getY();
		switch(event.getActionMasked()){
		case MotionEvent.ACTION_DOWN:
			Path stroke=new Path();
			stroke.moveTo(x, y);
			strokes.add(stroke);
			strokePaints.add(new Paint(brush));
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if(!strokes.isEmpty())
				strokes.get(strokes.size()-1).lineTo(x, y);
			break;
		}
		invalidate();
		return true;
	}
}
