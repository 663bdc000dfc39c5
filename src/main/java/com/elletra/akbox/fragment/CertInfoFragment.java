/*
 * Shows the details of the first X.509 certificate loaded from the box path: the organization and
 * unit of its subject and issuer, its version, serial number, signature algorithm and validity
 * dates, and its encoded public key as hex. Loading or parsing failures are only printed, which
 * leaves the views as the layout defines them.
 */
package com.elletra.akbox.fragment;

import android.net.http.SslCertificate;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elletra.akbox.core.BaseFragment;
import com.elletra.akbox.databinding.FragmentCertInfoBinding;
import com.elletra.akbox.manager.FileManager;
import com.elletra.libsignal.SignalMsgUtils;
import com.xuexiang.xpage.annotation.Page;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

@Page(name = "我的证书")
public class CertInfoFragment extends BaseFragment<FragmentCertInfoBinding> {

    @Override
    @NonNull
    protected FragmentCertInfoBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCertInfoBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        try {
            // Expects a non-empty array; only element 0 is displayed.
            X509Certificate[] certificates = SignalMsgUtils.loadCertificates(FileManager.getInstance().getBoxPath());
            X509Certificate ca = certificates[0];
            Log.d("CertInfoFragment", "initViews: " + ca);
            // The O and OU of the subject and issuer names ("" for one the name lacks).
            SslCertificate.DName subject = new SslCertificate(ca).getIssuedTo();
            binding.orgView.setCenterString(subject.getOName());
            binding.ouView.setCenterString(subject.getUName());
            binding.versionView.setCenterString(ca.getVersion()+"");
            // The serial is shown in base 16 with lowercase digits, so 255 becomes "ff".
            binding.serialNumberView.setCenterString(ca.getSerialNumber().toString(16));
            binding.sigAlgNameView.setCenterString(ca.getSigAlgName());
            binding.startView.setCenterString(ca.getNotBefore().toGMTString());
            binding.endView.setCenterString(ca.getNotAfter().toGMTString());

            SslCertificate.DName issuer = new SslCertificate(ca).getIssuedBy();
            binding.issuerDnOrgView.setCenterString(issuer.getOName());
            binding.issuerDnOuView.setCenterString(issuer.getUName());

            // The encoded key bytes are printed as uppercase two-digit hex separated by single
            // spaces with no trailing space. Negative bytes format as their unsigned value, so the
            // bytes 0x30 and -126 give "30 82".
            byte[] publicKey = ca.getPublicKey().getEncoded();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                buffer.append(String.format("%02X", publicKey[i]));
                if (i < publicKey.length - 1) {
                    buffer.append(" ");
                }
            }
            binding.pubView.setText(buffer.toString());
            Log.d("CertInfoFragment", "initViews: ");
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
