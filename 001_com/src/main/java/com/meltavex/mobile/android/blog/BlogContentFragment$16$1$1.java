/*
 * Runs on the UI thread after a successful share reply. Only when the fragment's clickedAction is
 * "分享", it raises the publisher's share count by one and stores the new value in both forwardCount
 * and the publisher mode.
 */
package com.meltavex.mobile.android.blog;

class BlogContentFragment$16$1$1 implements Runnable {
    private BlogContentFragment$16$1 owner;

    BlogContentFragment$16$1$1(BlogContentFragment$16$1 blogContentFragment$16$1) {
        this.owner = blogContentFragment$16$1;
    }

    @Override // java.lang.Runnable
    public void run() {
        new StringBuilder("shareCunt before: ").append(this.owner.handler.fragment.publisherMode.getShareCount());
        if ("分享".equals(this.owner.handler.fragment.clickedAction)) {
            // Example: a share count of 4 gives forwardCount 5, which is then written back through
            // setShareCount.
            this.owner.handler.fragment.forwardCount = this.owner.handler.fragment.publisherMode.getShareCount() + 1;
            this.owner.handler.fragment.publisherMode.setShareCount(this.owner.handler.fragment.forwardCount);
        }
    }
}
