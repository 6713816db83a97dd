/*
 * Takes a Base64 certificate bundle (p7b) and returns the last certificate in it, encoded again as
 * Base64. Input that decodes to no bytes, or to an empty collection, is returned unchanged, while
 * a certificate or read failure returns an empty string.
 */
package com.cysabex.xyztb.MVP.gys.hnca;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class BCCert {
	  @RequiresApi(api = Build.VERSION_CODES.O)
	  public String getCertFromP7b(String certstr ) {
	        CertificateFactory cf;
	        BufferedInputStream bis;
	        // Stays the input unless a certificate is actually extracted.
	        String usercert = certstr;
	        try {
	            cf = CertificateFactory.getInstance("x.509");
	            byte[] bytcert = Base64.decode(certstr, Base64.CRLF);
	            ByteArrayInputStream fis =  new ByteArrayInputStream(bytcert);
	            bis = new BufferedInputStream(fis);
	            // When decoding yields zero bytes the parse is skipped and the original string is
	            // returned.
	            if (bis.available() > 0) {
	                System.out.println(bis.available());
	                Collection<X509Certificate> certlist = (Collection<X509Certificate>)cf.generateCertificates(bis);
	                if(!CollectionUtils.isEmpty(certlist)){
	                    List<X509Certificate> theList = new ArrayList<>(certlist);
	                    // The last certificate is chosen; with three certificates in the bundle,
	                    // index 2 is taken.
	                    X509Certificate cert = theList.get(theList.size()-1);
	                    // The CRLF flag makes the encoder end its output lines with CRLF.
	                    usercert = Base64.encodeToString(cert.getEncoded(),Base64.CRLF);
	                }
	            }
	        } catch (CertificateException e) {
	            e.printStackTrace();
	            Log.d("Constraints", "P7b（base64编码）异常，CertificateException异常信息：" + e.getMessage());
	            // A failed parse yields an empty string, unlike the empty-input case, which
	            // returns the input.
	            usercert ="";
	        } catch (IOException e) {
	            e.printStackTrace();
	            Log.d("Constraints", "P7b（base64编码）异常，IOException异常信息：" + e.getMessage());
	            usercert ="";
	        }
	        return usercert;
	    }
}
