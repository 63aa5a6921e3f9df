/*
 * Runnable that carries an event id and two arguments and, when run, invokes the view model's
 * trigger with them; postTrigger queues it on a Handler.
 */
package com.meltavex.mobile.android.shortvideo.model;

class BaseViewModel$1 implements Runnable {
     private int id;
     private Object data;
     private Object extra;
     private BaseViewModel model;
     BaseViewModel$1(BaseViewModel baseviewmodel, int i, Object obj, Object obj1) {
         super();
         this.model = baseviewmodel;
         this.id = i;
         this.data = obj;
         this.extra = obj1;
     }
     
     public void run() {
         model.trigger.invoke(this.id, this.data, this.extra);
     }
 }
