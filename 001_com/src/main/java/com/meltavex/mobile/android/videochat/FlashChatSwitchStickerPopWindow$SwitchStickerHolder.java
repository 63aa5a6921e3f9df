/*
 * Inflates one sticker cell and keeps references to its image, selection border and icon, download
 * icon and progress bar. The list adapter stores the holder as the cell's tag, so a recycled cell
 * can be rebound without repeating the view lookups.
 */
package com.meltavex.mobile.android.videochat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class FlashChatSwitchStickerPopWindow$SwitchStickerHolder {

    public View itemView;
    public AutoAttachRecyclingImageView stickerImage;
    public View selectedBorder;
    public ImageView selectedIcon;
    public ImageView downloadIcon;	//下载标志
    public ProgressBar progressBar; //进度条

    private FlashChatSwitchStickerPopWindow popWindow;
    /**
     * Uses the popup's inflater, so the popup must have run initView before any holder is built.
     * With a null parent, the item root gets no parent layout params at inflate time.
     */
    public FlashChatSwitchStickerPopWindow$SwitchStickerHolder(FlashChatSwitchStickerPopWindow popWindow) {
        this.itemView = popWindow.mInflater.inflate(R.layout.fragment_video_chat_switch_sticker_item, null);
        this.stickerImage = (AutoAttachRecyclingImageView)this.itemView.findViewById(R.id.iv_icon);
        this.selectedBorder = this.itemView.findViewById(R.id.iv_selected_border);
        this.selectedIcon = (ImageView) this.itemView.findViewById(R.id.iv_selected);
        this.downloadIcon = (ImageView)this.itemView.findViewById(R.id.pb_sticker);
        this.progressBar = (ProgressBar)this.itemView.findViewById(R.id.pb_progress);
    }
}
