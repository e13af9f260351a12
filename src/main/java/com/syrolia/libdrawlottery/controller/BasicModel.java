/*
 * Abstract base for models with shared image helpers. Downloading goes through the protocol
 * service from ProtocolFactory, and saving writes a bitmap to the SD card.
 */
package com.syrolia.libdrawlottery.controller;

import android.graphics.Bitmap;

import com.syrolia.libdrawlottery.util.FileUtils;
import com.syrolia.libdrawlottery.util.ProtocolFactory;

public abstract class BasicModel {
    public Bitmap loadImageFromUrl(String url) {
        return ProtocolFactory.getProtocolService().loadImageFromUrl(url);
    }
    public void saveToSDCard(Bitmap bitmap, String fileName)  {
        // When no SD card is present, the bitmap is silently not saved and the caller gets no
        // signal.
        if (FileUtils.hasSDCard()) {
            FileUtils.saveToSDCard(bitmap, fileName);
        }
    }

}
