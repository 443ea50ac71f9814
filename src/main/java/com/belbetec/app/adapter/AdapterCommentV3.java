/*
 * Lists user comments about shops. Each row shows the shop's rating as stars and as text, its
 * photo and comment counts, its name in the stored language, the comment content and the author's
 * avatar. Row taps go to a listener that must be registered with setOnImageClickListener. Language
 * is read from shared preferences in the constructor and again on each bind. applyNewLineCharacter
 * is a helper that breaks a TextView's text into lines by pixel width.
 */
package com.belbetec.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belbetec.app.item.item_v3.ItemCommentV3;
import com.belbetec.app.utils.DLog;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.views.CircleImageView;
import com.belbetec.app.views.OpenSanTextView;
import com.belbetec.app.views.OpenSanTextViewBold;

import java.util.List;

import th.co.systena.bang_guru.R;

public class AdapterCommentV3 extends ArrayAdapter<ItemCommentV3> {
    private LayoutInflater layoutInflate;
    private SharedPreferences prefs;
    private String Language = "";
    private Utils utils;

    public AdapterCommentV3(Context context, List<ItemCommentV3> objects) {
        super(context, -1, objects);

        layoutInflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Prefs is kept as a field so that getView can read the current language again for each
        // row.
        prefs = context.getSharedPreferences("com.belbetec", Context.MODE_MULTI_PROCESS);
        Language = prefs.getString("CURRENT LOCAL", "en");
        utils = new Utils();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ItemCommentV3 data = getItem(position);
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = layoutInflate.inflate(R.layout.item_comment_v3, parent, false);
            viewHolder.ivProfile = (CircleImageView) convertView.findViewById(R.id.iv_profile);
            viewHolder.rb_comment = (RatingBar) convertView.findViewById(R.id.rb_comment);
            viewHolder.txtCommentCount = (TextView) convertView.findViewById(R.id.txt_comment_count);
            viewHolder.txtPicCount = (TextView) convertView.findViewById(R.id.txt_pic_count);
            viewHolder.txtRatngComment = (OpenSanTextViewBold) convertView.findViewById(R.id.txt_content);
            viewHolder.txtUserName = (OpenSanTextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtRatngTitle = (OpenSanTextViewBold) convertView.findViewById(R.id.txt_title);
            viewHolder.txt_rating = (TextView) convertView.findViewById(R.id.txt_rating);
            viewHolder.lin_main = (LinearLayout) convertView.findViewById(R.id.lin_main);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position is stored in the tag so that the click handler reads the row's current
        // index when tapped. The row does not keep the position it had when its listener was
        // created.
        viewHolder.lin_main.setTag(position);
        viewHolder.lin_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int)view.getTag();
                // onImageClickListener must be set before any row is tapped. Otherwise this call
                // runs on a null reference.
                onImageClickListener.onImageClickListener(getItem(position));
            }
        });

        // String.valueOf(double) always gives at least one decimal, so the steps below pad or cut
        // the text to four characters.
        double ratingValue =(double) data.getShop().getShop_rate();
        String rateVal = "0";
        // The value is truncated, not rounded. For example, 3.666 becomes "3.66", 4.5 becomes
        // "4.50", 5.0 becomes "5.00", and 4.25 is left as it is. The same text is parsed for the
        // stars and shown as the label.
        if((String.valueOf(ratingValue)).length()>4)
            rateVal = (String.valueOf(ratingValue)).substring(0,4);
        else if((String.valueOf(ratingValue)).length()<4)
            rateVal = String.valueOf(ratingValue)+"0";
        else
            rateVal = String.valueOf(ratingValue);

        viewHolder.rb_comment.setRating(utils.getRating(rateVal));
        viewHolder.txt_rating.setText(rateVal);
        viewHolder.txtPicCount.setText(data.getShop().getAlbum_count()+"");
        viewHolder.txtCommentCount.setText(data.getShop().getComment_count()+"" );

        // Language is read again here so that a language change made after construction is shown
        // on the next bind.
        Language = prefs.getString("CURRENT LOCAL", "en");
        viewHolder.txtRatngTitle.setText(data.getShop().getShop_name(Language));
        viewHolder.txtRatngComment.setText(data.getContent());
        viewHolder.txtUserName.setText(data.getUser().getName());
        // A user without an avatar object is sent to ImageDownload2 with a fixed base URL in place
        // of a thumbnail.
        if(data.getUser().getImage_avatar() == null){
            new DLog().Log("포지션 "+position +" 이미지 "+data.getUser().getImage_avatar());
            utils.ImageDownload2(getContext(), viewHolder.ivProfile, "https://media-store.example/attachment/", true);
        }else{
        	 utils.ImageDownload2(getContext(), viewHolder.ivProfile, data.getUser().getImage_avatar().getImage_thumb(), true);
        	 new DLog().Log("포지션 "+position +" 이미지 "+data.getUser().getImage_avatar().getImage_thumb());
        }
        return convertView;
    }

    private class ViewHolder {
        private RatingBar rb_comment;
        private CircleImageView ivProfile;
        private TextView txtCommentCount;
        private TextView txtPicCount;
        private OpenSanTextViewBold txtRatngComment;
        private OpenSanTextView txtUserName;
        private LinearLayout lin_main;
        private OpenSanTextViewBold txtRatngTitle;
        private TextView txt_rating;
    }
    /**
     * Counts down from getCount, adding one per step. For any non-negative count, the result
     * equals the number of items.
     */
    public int getHeight(){
        int cou = getCount();
        int height=0;
        while(cou>0){
            height++;
            cou--;
        }
        return height;
    }
    private onItemClickinterface onImageClickListener;

    public void setOnImageClickListener(onItemClickinterface data){
        this.onImageClickListener = data;
    }

    /**
     * Callback for a tapped row. It receives the ItemCommentV3 at the tapped position.
     */
    public interface onItemClickinterface {
        public void onImageClickListener(ItemCommentV3 dataItem);
    }
    // Wraps the text at the view's max width and cuts it off with "..." on reaching maxline.
    public void applyNewLineCharacter(TextView textView, int maxline) {
        Paint textPaint = textView.getPaint();
        // The cast needs the view's text to be a plain String.
        String text = (String) textView.getText();
        int width = textView.getMaxWidth();

        int start = 0;
        // breakText returns how many leading characters fit within the max width. For example, a
        // 100-character text where 40 fit gives a first line of characters 0 to 39.
        int end = textPaint.breakText(text, true, width, null);

        int currnetline = 1;
        String newText = text.substring(start, end);

        // Each pass drops the characters already placed, then stops once none remain.
        while (true) {
            text = text.substring(end);
            if(text.length() == 0) break;
            // The line count is raised before the check, so the output keeps maxline - 1 full
            // lines. For example, maxline 3 gives two lines, and the second one has its last two
            // characters replaced by "...".
            if (++currnetline == maxline) {
                newText = newText.substring(0, newText.length() - 2) + "...";
                break;
            }

            end = textPaint.breakText(text, true, width, null);
            newText += "\n" + text.substring(0, end);
        }
        textView.setText(newText);

    }

}
