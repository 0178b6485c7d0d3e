/*
 * Parses an XML document of "entry" elements, each holding "key" and "value" children, into an
 * in-memory list when the object is built, then answers lookups by linear search. The constructor
 * calls parse, which moves onto the root element and hands off to readValues. readValues builds
 * one Entry per "entry" start tag through readEntry, which reads each child with readKey or
 * readValue and shares readText for the text. Parse or I/O errors are printed and swallowed rather
 * than passed to the caller. mNamespace stays null, so every require call checks event type and
 * tag name but not namespace.
 */
package com.jalrinor.classicslot.remoteconfig;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RemoteDefaultValuesManager {
    /**
     * Filled once by the constructor, in document order.
     */
    private ArrayList<Entry> mEntryArrayList;
    private String mNamespace = null;

    public RemoteDefaultValuesManager(XmlPullParser xmlPullParser) {
        try {
            mEntryArrayList = parse(xmlPullParser);
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans from the start and returns the first match, so with duplicate keys the earliest entry
     * wins; an unknown key gives null.
     */
    public String getValueByKey(String key) {
        for (Entry entry : mEntryArrayList) {
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    private ArrayList<Entry> parse(XmlPullParser xml) throws XmlPullParserException, IOException {
        // Moves from the document start to the root element, so the loop in readValues begins
        // inside the root.
        xml.next();
        return readValues(xml);
    }

    private ArrayList<Entry> readValues(XmlPullParser xml) throws XmlPullParserException,
            IOException {
        ArrayList<Entry> entries = new ArrayList<>();

        // readEntry consumes everything up to its own closing entry tag, so the first END_TAG this
        // loop sees directly is the root's closing tag.
        while (xml.next() != XmlPullParser.END_TAG) {
            if (xml.getEventType() == XmlPullParser.START_TAG && xml.getName().equals("entry")) {
                entries.add(readEntry(xml));
            }
        }
        return entries;
    }

    private Entry readEntry(XmlPullParser xml) throws XmlPullParserException,
            IOException {
        // Throws XmlPullParserException unless the parser is on an "entry" start tag.
        xml.require(XmlPullParser.START_TAG, mNamespace, "entry");
        String key = null;
        String value = null;
        // readKey and readValue leave the parser on their own end tag, so next() here moves past
        // them. A missing key or value stays null, and a repeated one replaces the earlier one.
        while (xml.next() != XmlPullParser.END_TAG) {

            if (xml.getEventType() != XmlPullParser.START_TAG)
                continue;
            String name = xml.getName();
            if (name.equals("key"))
                key = readKey(xml);
            else if (name.equals("value"))
                value = readValue(xml);
        }
        return new Entry(key, value);
    }

    private String readKey(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        xmlPullParser.require(XmlPullParser.START_TAG, mNamespace, "key");
        String key = readText(xmlPullParser);
        // readText has already advanced to the closing tag, and this confirms it is the matching
        // one.
        xmlPullParser.require(XmlPullParser.END_TAG, mNamespace, "key");
        return key;
    }

    private String readValue(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        xmlPullParser.require(XmlPullParser.START_TAG, mNamespace, "value");
        String value = readText(xmlPullParser);
        xmlPullParser.require(XmlPullParser.END_TAG, mNamespace, "value");
        return value;
    }

    /**
     * For an element with text, returns the text and nextTag lands on the closing tag. For an
     * empty element such as "<value></value>", the first next() already reaches the end tag and ""
     * is returned.
     */
    private String readText(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        String result = "";
        if (xmlPullParser.next() == XmlPullParser.TEXT) {
            result = xmlPullParser.getText();
            xmlPullParser.nextTag();
        }
        return result;
    }

}
