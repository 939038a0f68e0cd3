/*
 * Holds one list entry as public string fields with matching accessors; MessageActivity fills only
 * message and msg_date for each notification. The methods that take a Context look up fixed string
 * resources, and getAppKey returns the static RandomCodeGenerator.snPrefix, so none of these
 * depend on the object's own fields.
 */
package jalsarex.egacyd.generation.mygame;

import android.content.Context;

import jalsarex.egacyd.generation.R;
import jalsarex.egacyd.generation.request.RandomCodeGenerator;

public class Snipers {

    /**
     * The fields are public, so callers can read or write them directly as well as through the
     * accessors; any field that is not set stays null.
     */
    public String name,value,phone,process,pack_name,
            app_link,app_name,grpName,timeline,grpCon,date,message,msg_date;
    public String appImage;



    public String getName() {
        return name;
    }

    /**
     * Needs a live Context; the result comes from the app resources, not from this object.
     */
    public String getLogText(Context context) {
        return context.getResources().getString(R.string.log);
    }



    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public String getT2Text(Context context) {
        return context.getResources().getString(R.string.t2);
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getValue() {
        return value;
    }

    public String getOp22Text(Context context) {
        return context.getResources().getString(R.string.op22);
    }





    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDate() {
        return date;
    }

    public String getLastText(Context context) {
        return context.getResources().getString(R.string.last);
    }


    public void setValue(String value) {
        this.value = value;
    }

    public String getTimeline() {
        return timeline;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAppImage() {
        return appImage;
    }



    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }



    public String getAppLink() {
        return app_link;
    }

    public void setAppName(String app_name) {
        this.app_name = app_name;
    }

    public String getMessage() {
        return message;
    }




    public void setPackName(String pack_name) {
        this.pack_name = pack_name;
    }

    public String getMsgDate() {
        return msg_date;
    }



    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }

    public String getGrpName() {
        return grpName;
    }


    public void setAppLink(String app_link) {
        this.app_link = app_link;
    }

    /**
     * Returns a static value, which is the same for every instance.
     */
    public String getAppKey() {
        return RandomCodeGenerator.snPrefix;
    }


    public void setMessage(String message) {
        this.message = message;
    }


    public void setMsgDate(String msg_date) {
        this.msg_date = msg_date;
    }

    public void setGrpName(String grpName) {
        this.grpName = grpName;
    }

    public void setGrpCon(String grpCon) {
        this.grpCon = grpCon;
    }
}
