/*
 * Offers five shortcut buttons, each opening a content-creation screen: picture and text, audio,
 * video, live and tagged photo. Each ItemLiveButton takes its label from a string resource through
 * buttonContent. Each button gets a click listener that starts its activity from the adapter's
 * context with a fresh Intent. fillItemMap then registers the buttons in an order that differs
 * from both the field declarations and the order they are built in init.
 */
package com.selmenix.herowang.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selmenix.herowang.R;
import com.selmenix.herowang.ui.activity.article.CreatEditContentActivity;
import com.selmenix.herowang.ui.activity.audio.AudioActivity;
import com.selmenix.herowang.ui.activity.live.CreateLiveActivity;
import com.selmenix.herowang.ui.activity.make_photo.MakeTagPhotoActivity;
import com.selmenix.herowang.ui.activity.vedio.OneKeyRecordActivity;
import com.selmenix.herowang.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.herowang.widget.rv_item.ItemLiveButton;

public class OneKeyLiveAdapter extends AbsRecycleViewAdapter {
    private Context context;
    private ItemLiveButton itemButtonVedio;
    private ItemLiveButton itemButtonAudio;
    private ItemLiveButton itemButtonPicWord;
    private ItemLiveButton itemButtonLive;
    private ItemLiveButton itemButtonPic;

    public OneKeyLiveAdapter(Context context) {
        this.context = context;
        setData(null);
    }

    @Override
    protected void init() {
        super.init();
        // The label is read from the context each time buttonContent is called, so it follows the
        // context's current resources.
        itemButtonPicWord = new ItemLiveButton(context) {
            @Override
            public String buttonContent() {
                return context.getString(R.string.onekey_pic_word);
            }
        };
        itemButtonPicWord.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreatEditContentActivity.class);
                context.startActivity(intent);
            }
        });
        itemButtonAudio = new ItemLiveButton(context) {
            @Override
            public String buttonContent() {
                return context.getString(R.string.onekey_audio);
            }
        };
        itemButtonAudio.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AudioActivity.class);
                // This is the only button here whose intent carries an extra: FILE_PATH is set to
                // the literal "record", not a file path.
                intent.putExtra("FILE_PATH", "record");
                context.startActivity(intent);
            }
        });

        itemButtonVedio = new ItemLiveButton(context) {
            @Override
            public String buttonContent() {
                return context.getString(R.string.onekey_vedio);
            }
        };
        itemButtonVedio.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OneKeyRecordActivity.class);
                context.startActivity(intent);
            }
        });

        itemButtonLive = new ItemLiveButton(context) {
            @Override
            public String buttonContent() {
                return context.getString(R.string.onekey_live);
            }
        };
        itemButtonLive.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateLiveActivity.class);
                context.startActivity(intent);
            }
        });

        itemButtonPic = new ItemLiveButton(context) {
            @Override
            public String buttonContent() {
                return context.getString(R.string.onekey_pic);
            }
        };
        itemButtonPic.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MakeTagPhotoActivity.class);
                context.startActivity(intent);
            }
        });
    }


    @Override
    protected void fillItemMap() {
        // Registration order is picture-and-text, audio, video, live, then photo. To reorder the
        // buttons, change these calls; moving the fields or their setup in init has no effect on
        // the order.
        putItem(itemButtonPicWord);
        putItem(itemButtonAudio);
        putItem(itemButtonVedio);
        putItem(itemButtonLive);
        putItem(itemButtonPic);
    }

    @Override
    protected void preOnBindViewHolder(int position) {

    }
}
