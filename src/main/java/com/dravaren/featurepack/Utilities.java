/*
 * Offers email and message-box helpers bound to one Activity. sendEmail opens a chooser for a
 * mailto URI, and createMessageBox returns a Runnable that serves as an opaque handle.
 * showMessageBox runs that handle on the UI thread, where it builds and shows an AlertDialog. Each
 * button press then reports the same handle and the button's array index to native code, so
 * callers create first, then show.
 */
package com.dravaren.featurepack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class Utilities
{
    private Activity m_Activity = null;

    public Utilities(Activity activity)
    {
        m_Activity = activity;
    }

    public boolean sendEmail(String to, String subject, String body, String chooserTitle)
    {
        // Only subject and body are URI-encoded, so a subject "a b" becomes "a%20b"; the recipient
        // is inserted as given.
        String mailto = String.format("mailto:%s?subject=%s&body=%s", to, 
              Uri.encode(subject), Uri.encode(body));
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailto));
        boolean success = true;
        try 
        {
            m_Activity.startActivity(Intent.createChooser(emailIntent, chooserTitle));
        }
        catch (ActivityNotFoundException e) 
        {
           // False means no installed app accepts the mailto intent; the chooser itself is not
           // reported.
           success = false;
        }
        return success;
    }
    
    private DialogInterface.OnClickListener createOnClickListener(final Runnable runnable, final int index)
    {
        // The Runnable is passed to native code as the message box handle, and index is the
        // button's position in the buttons array.
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) 
            {
                notifyMessageBoxButtonPressed(runnable, index);
            }
        };
    }
    
    public Object createMessageBox(final String title, final String message, final String buttons[])
    {
        return new Runnable() {
            @Override
            public void run() 
            {
                AlertDialog dialog = new AlertDialog.Builder(m_Activity).create();
                if (title != null)
                {
                    dialog.setTitle(title);
                }
                if (message != null)
                {
                    dialog.setMessage(message);
                }
                
                if (buttons != null)
                {
                    if (buttons.length > 0)
                    {
                        // Inside the anonymous Runnable, this is the Runnable itself, so native
                        // code receives the same object createMessageBox returned.
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, buttons[0], createOnClickListener(this, 0));
                    }
                    // One button maps to positive; two map to positive and negative; three map to
                    // positive, neutral and negative. Entries past the third are ignored, and the
                    // reported index is always the array position.
                    if (buttons.length > 2)
                    {
                        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, buttons[1], createOnClickListener(this, 1));
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, buttons[2], createOnClickListener(this, 2));
                    }
                    else if (buttons.length > 1)
                    {
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, buttons[1], createOnClickListener(this, 1));
                    }
                    
                }
                
                // Every run builds a new dialog, so showing one handle twice opens two dialogs
                // that report the same handle.
                dialog.show();
            }
        };
    }
    
    public void showMessageBox(Object callback)
    {
        // Any Runnable is accepted, and because the dialog is built on the UI thread, callers may
        // invoke this from any thread.
        m_Activity.runOnUiThread((Runnable)callback);
    }
    
    /**
     * Implemented in native code, which must be loaded before a button is pressed or the call
     * throws UnsatisfiedLinkError.
     */
    private native void notifyMessageBoxButtonPressed(Object messageBox, int buttonIndex);
}
