package com.elletra.akbox.fragment;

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
    protected FragmentCertInfoBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCertInfoBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        try {
            // Only the first certificate of the loaded array is shown; an empty array throws an
            // index exception that neither catch clause handles.
            X509Certificate[] certificate = SignalMsgUtils.loadCertificates(FileManager.getInstance().getBoxPath());
            X509Certificate ca = certificate[0];
            String[] split = ca.toString().split("\n");
            Log.d("CertInfoFragment", "initViews: " + ca);
            String name = ca.getSubjectDN().getName();
            // Takes the text after the first "O=" up to the next comma; a DN without O= or OU=
            // throws ArrayIndexOutOfBoundsException, and a value containing a comma is cut short.
            String subject = name.split("O=")[1].split(",")[0];
            binding.orgView.J(subject);
            String ou = name.split("OU=")[1].split(",")[0];
            binding.ouView.J(ou);
            binding.versionView.J(ca.getVersion()+"");
            // Lowercase hex without leading zeros.
            binding.serialNumberView.J(ca.getSerialNumber().toString(16));
            // Depends on the sixth line of the certificate's toString() text being the signature
            // algorithm line.
            binding.sigAlgNameView.J(split[5].trim().replace("Signature Algorithm:", ""));
            binding.startView.J(ca.getNotBefore().toGMTString());
            binding.endView.J(ca.getNotAfter().toGMTString());

            String name1 = ca.getIssuerDN().getName();
            String subject1 = name1.split("O=")[1].split(",")[0];
            binding.issuerDnOrgView.J(subject1);
            String ou1 = name1.split("OU=")[1].split(",")[0];
            binding.issuerDnOuView.J(ou1);

            byte[] publicKey = ca.getPublicKey().getEncoded();
            StringBuffer buffer = new StringBuffer();
            // Each encoded key byte becomes two uppercase hex digits, separated by single spaces
            // with none trailing, e.g. bytes 0x30 0x82 give "30 82".
            for (int i = 0; i < publicKey.length; i++) {
                buffer.append(String.format("%02X", publicKey[i]));
                if (i < publicKey.length - 1) {
                    buffer.append(" ");
                }
            }
            ca.toString().split("Signature Algorithm: sha256WithRSAEncryption");
            binding.pubView.setText(buffer.toString());
            Log.d("CertInfoFragment", "initViews: ");
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
