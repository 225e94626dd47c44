/*
 * Each call builds a new OkHttpClient and enqueues a GET. OkHttp delivers the reply on its own
 * worker thread, where the body is read and the first http wrapper URI is parsed. The decision is
 * then posted to a Handler bound to the thread that called requestVastUrl, so every listener
 * callback after the request runs there. A wrapper URI outside bratanor.tv triggers another
 * requestVastUrl from that handler, so each hop is a separate request. The two parse helpers share
 * the same DOM walk and differ only in which VASTAdTagURI element they try first.
 */
package com.bravarix.hcnvod.ad;

import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Resolves a VAST ad URL, following wrapper tag URIs until it gets an inline ad, a bratanor.tv slot,
 * a no-ad answer or an error.
 */
public class VastHelper {

    private static final String TAG = VastHelper.class.getSimpleName();
    /**
     * Overwritten with the last http VASTAdTagURI each time a bratanor.tv response is handled.
     */
    private static String lastTag;

    /**
     * The calling thread needs a Looper, because new Handler() binds to it and throws without one.
     */
    public static void requestVastUrl(String adUrl, OnAdBridgeListener listener) {
        Log.d(TAG, "requestVastUrl: adUrl - " + adUrl);
        // An empty or null URL reports onError right away on the caller's thread, without posting.
        if (TextUtils.isEmpty(adUrl)) {
            listener.onError();
        } else {
            // A new client per call means hops share no connection pool or settings.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().get().url(adUrl).build();
            final Handler handler = new Handler();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (listener != null) {
                        // Posted through handler so it runs on the calling thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError();
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any status outside 200–299 closes the body to release the connection and
                    // posts onError.
                    if (!response.isSuccessful()) {
                        Log.d(TAG, "requestVastUrl: onResponse(), http status - " + response.code());
                        response.body().close();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError();
                            }
                        });
                        return;
                    }
                    // string() reads the whole body and closes it. Parsing also happens here, off
                    // the caller's thread, and the results are captured as finals for the posted
                    // runnable.
                    final String responseTag = response.body().string();
                    final String vastAdTagURI = parseVASTAdTagURI(responseTag);
                    Log.d(TAG, "requestVastUrl: onResponse(), vastAdTagURI - " + vastAdTagURI);

                    // This check only logs; the identical test inside the runnable decides the
                    // callback.
                    if (responseTag.contains("noad") || responseTag.contains("<NOADS/>")
                            || responseTag.equals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"3.0\"></VAST>")) {
                        Log.d(TAG, responseTag);
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The order of the checks matters. The no-ad test runs before the URI
                            // test, so a wrapper whose text contains "noad" anywhere,
                            // case-sensitively, goes to onPerplAd even if it has a wrapper URI.
                            if (TextUtils.isEmpty(responseTag)) {
                                Log.d(TAG, "responseTag is null");
                                listener.onError();
                            } else if (responseTag.contains("noad") || responseTag.contains("<NOADS/>")
                                    || responseTag.equals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"3.0\"></VAST>")) {
                                listener.onPerplAd();
                            } else {
                                // A missing http URI also covers a body that is not XML, because
                                // the parser returns null on any exception; that body is passed on
                                // as an inline ad.
                                if (TextUtils.isEmpty(vastAdTagURI)) {
                                    listener.onNormalAd(responseTag);
                                } else if (isBratanorAdUri(vastAdTagURI)) {
                                    String slotId = getSlotId(vastAdTagURI);
                                    Log.d(TAG, "requestVastUrl: onResponse(), slotId - " + slotId);
                                    Log.d(TAG,"LastURI = "+parseVASTAdTagURILast(responseTag));
                                    // slotId comes from the first http URI and lastTag from the
                                    // last one, so the two differ when the response holds several.
                                    lastTag = parseVASTAdTagURILast(responseTag);
                                    if (TextUtils.isEmpty(slotId)) {
                                        Log.d(TAG, "slotId is null");
                                        listener.onError();
                                    } else {
                                        listener.onBratanorAd(slotId, responseTag);
                                    }
                                } else {
                                    // The recursive request runs on the handler's thread, so the
                                    // next hop posts its result to that same thread.
                                    requestVastUrl(vastAdTagURI, listener);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    @Nullable
    private static String getSlotId(String vastAdTagUri) {
        if (TextUtils.isEmpty(vastAdTagUri)) {
            return null;
        }

        Uri uri = Uri.parse(vastAdTagUri);
        return uri.getQueryParameter("sid");
    }

    private static boolean isBratanorAdUri(String vastAdTagURI) {
        // The substring may appear anywhere in the URI, including inside its query string.
        return !TextUtils.isEmpty(vastAdTagURI) && vastAdTagURI.contains("bratanor.tv/");
    }

    @Nullable
    private static String parseVASTAdTagURI(String response) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities from the network response
            try {
                // If the parser rejects either feature, the failure is ignored and parsing goes on
                // with its defaults.
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            StringReader sr = new StringReader(response);
            InputSource is = new InputSource(sr);
            Document doc = db.parse(is);
            // normalize merges adjacent text nodes, so a URI split into several text nodes is
            // tested as one string.
            doc.getDocumentElement().normalize();
            NodeList nodeList = doc.getElementsByTagName("VASTAdTagURI");

            for (int index = 0; index < nodeList.getLength(); index++) {
                Node item = nodeList.item(index);
                if (item != null) {
                    if (item.getChildNodes() != null) {
                        NodeList childNodeList = item.getChildNodes();

                        for (int idx = 0; idx < childNodeList.getLength(); idx++) {
                            String nodeValue = childNodeList.item(idx).getNodeValue();
                            if (!TextUtils.isEmpty(nodeValue)) {
                                if (nodeValue.startsWith("http")) {
                                    return nodeValue;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Returns the last VASTAdTagURI in the response that starts with "http"
    @Nullable
    public static String parseVASTAdTagURILast(String response) {

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities from the network response
            try {
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            StringReader sr = new StringReader(response);
            InputSource is = new InputSource(sr);
            Document doc = db.parse(is);
            doc.getDocumentElement().normalize();
            NodeList nodeList = doc.getElementsByTagName("VASTAdTagURI");
            // Walks the elements from the end, so the latest matching element wins, but within one
            // element the first matching child is still taken.
            for (int index = nodeList.getLength()-1 ; index >=0 ; index--) {
                Node item = nodeList.item(index);
                if (item != null) {
                    if (item.getChildNodes() != null) {
                        NodeList childNodeList = item.getChildNodes();
                        for (int idx = 0; idx < childNodeList.getLength(); idx++) {
                            String nodeValue = childNodeList.item(idx).getNodeValue();
                            if (!TextUtils.isEmpty(nodeValue)) {
                                if (nodeValue.startsWith("http")) {
                                    return nodeValue;
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | ParserConfigurationException | SAXException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * onNormalAd gets inline VAST XML. onBratanorAd gets the sid and the full wrapper XML. onPerplAd
     * means no ad.
     */
    public interface OnAdBridgeListener {

        void onNormalAd(@NonNull String responseXml);

        void onBratanorAd(@Nullable String slotId, String responseXml);

        void onPerplAd();

        /**
         * Raised for an empty URL, a transport failure, a non-2xx status, an empty body, or a
         * bratanor.tv URI without a sid.
         */
        void onError();
    }
}
