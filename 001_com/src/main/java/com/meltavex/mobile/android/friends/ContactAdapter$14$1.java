/*
 * Runnable that, when run, sets the bitmap passed to its constructor onto the headImage view of
 * the holder held by the given ContactAdapter$14.
 */
package com.meltavex.mobile.android.friends;

import android.graphics.Bitmap;

class ContactAdapter$14$1 implements Runnable {
             	private Bitmap bitmap;
             	private ContactAdapter$14 outer;

				ContactAdapter$14$1(ContactAdapter$14 contactAdapter$14, Bitmap bitmap) {
					this.outer=contactAdapter$14;
					this.bitmap=bitmap;
					
				}

				@Override
				public void run() {
					outer.holder.headImage.setImageBitmap(bitmap);
				}
			}
