/*
 * Feeds one promotion list to a ListView. Each row shows the promotion's image with rounded
 * corners (or a placeholder), its name and its offer. The name goes into one of two title views
 * depending on whether a quota is known. A row's detail button stores the row position and this
 * adapter's PromoType in EzDealViewController and opens the detail screen. The detail screen reads
 * the same promotion back by that index and type.
 */
package com.Valvonex.TalriTixAndroid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.Valvonex.TalriTixAndroid.Constants.LogType;
import com.Valvonex.TalriTixAndroid.Constants.PromoType;
import com.Valvonex.TalriTixAndroid.Controller.EzDealViewController;
import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.Valvonex.TalriTixAndroid.Model.Promotion;

import java.util.ArrayList;

public class EzDealAdapter extends BaseAdapter  {
    
    private Context myContext;
    private ArrayList<Promotion> promoList;
    private PromoType type;
    
    public EzDealAdapter(Context aContext, ArrayList<Promotion> aPromoList, PromoType aType){
        myContext = aContext;
        promoList = aPromoList;
        type = aType;
    }
    
    /**
     * Returning false makes ListView ask isEnabled for each row, and since that answers true for
     * every position, all rows stay enabled.
     */
    public boolean areAllItemsEnabled(){
    	return false;
    }
    
    public boolean isEnabled(int position){
    	return true;
    }
    
    public int getCount(){
        // Counts the list's current size each time ListView asks, so added or removed promotions
        // show up after notifyDataSetChanged.
        return promoList.size();
    }
    
    public Object getItem(int position){
        return promoList.get(position);
    }
    
    public long getItemId(int position){
        // The row position serves as the id.
        return position;
    }
    
    public View getView(int aIndex, View convertView, ViewGroup viewGroup) {
        Promotion aPromo = promoList.get(aIndex);

        View view = convertView;
        // ListView hands back recycled rows, so a new row is inflated only when none is given.
        // Because rows are reused, every branch below must set every view it touches; this is why
        // both quota branches set all three visibilities.
        if(view == null){
            LayoutInflater vi = (LayoutInflater)myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout_* attributes on the row layout's root element are not
            // applied.
            view = vi.inflate(R.layout.ezdeal_row, null);
        }
 
        // Set Height of Row Cell
        view.setMinimumHeight(20);
        
        // Image
        final ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        
        // Space Saving
        final TextView title1Txt = (TextView) view.findViewById(R.id.title1Txt);
        final TextView quantityTxt = (TextView) view.findViewById(R.id.quantityTxt);
        
        // Large Text
        final TextView title2Txt = (TextView) view.findViewById(R.id.title2Txt);
        
        // Long Text
        final TextView descTxt = (TextView) view.findViewById(R.id.descTxt);
        
        // Set Values To EzDeal
        if(aPromo.getImage() != null){
            // A new rounded copy is drawn each time getView runs for this row.
            imageView.setImageBitmap(getRoundedCornerImage(aPromo.getImage()));
        }else{
            imageView.setImageResource(R.drawable.valvonex_placeholder);
        }
        // A quota of 0 still counts as known and shows "Only 0 Left" beside the small title. A
        // quota of -1 or below shows only the large title.
        if(aPromo.getQuota() > -1){
        	title1Txt.setText(aPromo.getName());
            quantityTxt.setText(String.format("Only %d Left",aPromo.getQuota()));
            title1Txt.setVisibility(View.VISIBLE);
            quantityTxt.setVisibility(View.VISIBLE);
            title2Txt.setVisibility(View.GONE);
        }else{
        	title2Txt.setText(aPromo.getName());
            title1Txt.setVisibility(View.GONE);
            quantityTxt.setVisibility(View.GONE);
            title2Txt.setVisibility(View.VISIBLE);
        }
        
        descTxt.setText(aPromo.getOffer());
        
        // Detail Btn
        ImageButton detailBtn = (ImageButton)view.findViewById(R.id.detailBtn);
        // The tag is reset on every getView, so a recycled button always carries its current row's
        // position. For example, tag 3 becomes "3" in the click handler and is parsed back to 3.
        detailBtn.setTag(aIndex);
        detailBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
            	RootController.addLog(LogType.kLogTypeEvent, "", "EzDealPromoList", "promoClick", "");
            	EzDealViewController.setSelectedIndex(Integer.parseInt(arg0.getTag().toString()));
            	// The adapter's type tells the detail screen which promotion array the stored
            	// index refers to.
            	EzDealViewController.setSelectedType(type);
            	EzDealViewController.addPromoDetail();
            }
         });
        
        return view;
    }   
    
    public Bitmap getRoundedCornerImage(Bitmap bitmap){      
        // The output has the source's size and an alpha channel, and starts fully transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
   
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 7;
   
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // The rounded rectangle acts as a mask, so only its alpha matters, not its colour. It uses
        // a 7-pixel corner radius.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
   
        // With SRC_IN, the source bitmap is kept only where the mask has been drawn, so pixels
        // outside the rounded corners stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
   
        return output;
   }  
}
