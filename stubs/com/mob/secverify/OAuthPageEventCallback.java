// Stand-in for SecVerify's OAuthPageEventCallback: the app registers handlers for authorisation-page events.
package com.mob.secverify;

public interface OAuthPageEventCallback {
    void initCallback(OAuthPageEventResultCallback callback);

    interface PageOpenedCallback { void handle(); }
    interface LoginBtnClickedCallback { void handle(); }
    interface AgreementPageClosedCallback { void handle(); }
    interface AgreementClickedCallback { void handle(); }
    interface CusAgreement1ClickedCallback { void handle(); }
    interface CusAgreement2ClickedCallback { void handle(); }
    interface CheckboxStatusChangedCallback { void handle(boolean checked); }

    /** Holds the handlers; the page never opens in this build, so none is called. */
    class OAuthPageEventResultCallback {
        PageOpenedCallback pageOpened;
        LoginBtnClickedCallback loginClicked;
        AgreementPageClosedCallback agreementClosed;
        AgreementClickedCallback agreementOpened;
        CusAgreement1ClickedCallback cus1;
        CusAgreement2ClickedCallback cus2;
        CheckboxStatusChangedCallback checkbox;

        public void pageOpenCallback(PageOpenedCallback c) { pageOpened = c; }
        public void loginBtnClickedCallback(LoginBtnClickedCallback c) { loginClicked = c; }
        public void agreementPageClosedCallback(AgreementPageClosedCallback c) { agreementClosed = c; }
        public void agreementPageOpenedCallback(AgreementClickedCallback c) { agreementOpened = c; }
        public void cusAgreement1ClickedCallback(CusAgreement1ClickedCallback c) { cus1 = c; }
        public void cusAgreement2ClickedCallback(CusAgreement2ClickedCallback c) { cus2 = c; }
        public void checkboxStatusChangedCallback(CheckboxStatusChangedCallback c) { checkbox = c; }
    }
}
