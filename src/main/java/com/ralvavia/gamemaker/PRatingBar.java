/*
 * Draws a rating as a row of three star images, or as a check mark in the "Big Burguer" game. The
 * star and check bitmaps are decoded and scaled once, in a static block, from the main activity's
 * resources, so that activity must already be registered when the class is first used. Every
 * instance shares those bitmaps, and setProgress picks which bitmap each star shows.
 */
package com.ralvavia.gamemaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvavia.memoryfruits.R;

public class PRatingBar extends RelativeLayout
{
	ImageView star1;
	ImageView star2;
	ImageView star3;
	ImageView ivCheck;
	/**
	 * The default options are shared by all three decodes, so no sampling or density override is
	 * applied.
	 */
	static BitmapFactory.Options options = new BitmapFactory.Options();
	static Bitmap starOn;
	static Bitmap starOff;
	static Bitmap check;
	
	/**
	 * This runs once, when the class is first used; it throws if getActivityPrincipal() is still
	 * null at that moment.
	 */
	static 
	{
		int resourceId = R.drawable.staron;
		starOn = BitmapFactory.decodeResource(ApplicationContext.getInstance().getActivityPrincipal().getResources(), resourceId, options);
		starOn = Bitmap.createScaledBitmap(starOn, LayoutUtils.getLarguraEscalada(40), LayoutUtils.getAlturaEscalada(40), true);
		
		resourceId = R.drawable.staroff;
		starOff = BitmapFactory.decodeResource(ApplicationContext.getInstance().getActivityPrincipal().getResources(), resourceId, options);
		starOff= Bitmap.createScaledBitmap(starOff, LayoutUtils.getLarguraEscalada(40), LayoutUtils.getAlturaEscalada(40), true);
		
		resourceId = R.drawable.feito;
		check = BitmapFactory.decodeResource(ApplicationContext.getInstance().getActivityPrincipal().getResources(), resourceId, options);
		check= Bitmap.createScaledBitmap(check, LayoutUtils.getLarguraEscalada(72), LayoutUtils.getAlturaEscalada(57), true);
	}
	
	public PRatingBar(Context context) 
	{
		super(context);
		this.setLayoutParams(LayoutUtils.getLayoutFullScreen());
		star1 = new ImageView(context);
		star2 = new ImageView(context);
		star3 = new ImageView(context);
		ivCheck = new ImageView(context);
		
		// The stars are 40 units wide and sit at x = 0, 40 and 80, so they touch in one row.
		star1.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 0, 0));
		star2.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 40, 0));
		star3.setLayoutParams(LayoutUtils.getRelativeLayout(40, 40, 80, 0));
		
		
		// The check sits over the first star and has no image until setProgress runs in the "Big
		// Burguer" game.
		ivCheck.setLayoutParams(LayoutUtils.getRelativeLayout(72, 57, 0, 0));
		this.addView(star1);
		this.addView(star2);
		this.addView(star3);
		
		this.addView(ivCheck);
	}
	
	public void setProgress(int progress) 
	{
		// In "Big Burguer" the progress value is ignored, and the stars never get an image.
		if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer"))
		{
			ivCheck.setImageBitmap(check);
			ivCheck.setVisibility(View.VISIBLE);
		}else
		{
			// Only 0 to 3 are handled; any other value leaves the stars as they were.
			if(progress==0)
			{
				star1.setImageBitmap(starOff);
				star2.setImageBitmap(starOff);
				star3.setImageBitmap(starOff);
			}
			
			if(progress==1)
			{
				star1.setImageBitmap(starOn);
				star2.setImageBitmap(starOff);
				star3.setImageBitmap(starOff);
			}
			
			if(progress==2)
			{
				star1.setImageBitmap(starOn);
				star2.setImageBitmap(starOn);
				star3.setImageBitmap(starOff);
			}
			
			if(progress==3)
			{
				star1.setImageBitmap(starOn);
				star2.setImageBitmap(starOn);
				star3.setImageBitmap(starOn);
			}
		}
	}

}
