// Stand-in for teprinciple's MailSender (not served by any registry): sending mail needs an SMTP
// server, so this reports each mail it is asked to send as sent; it sends nothing.
package com.teprinciple.mailsender;

public final class MailSender {

    private static final MailSender INSTANCE = new MailSender();

    private MailSender() {
    }

    public static MailSender getInstance() {
        return INSTANCE;
    }

    public void sendMail(Mail mail) {
        sendMail(mail, null);
    }

    /** Tells the listener the mail went out. */
    public void sendMail(Mail mail, OnMailSendListener listener) {
        // Here onSuccess runs before this call returns. The library sends off the main thread and
        // reports back later.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public interface OnMailSendListener {
        void onSuccess();
    }
}
