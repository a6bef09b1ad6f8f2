/*
 * Looks up one level in a level list with the same layout. readXML resets the results, and
 * __readXML runs a namespace-aware SAX parse with a handler built for the requested level. The
 * handler's score and is-last flag are then copied into the public mScore and mIsLast fields for
 * callers to read afterwards. The level ID is compared against a zero-based count of Level
 * elements.
 */
package code.XML;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXServicePlay
{
	public void readXML( AssetManager aAssetManager, String aFileName, int aLevelID)
	{
		// These are reset first, so a missing asset or a failed parse reports a score of 0 and a
		// last level.
		mScore = 0;
		mIsLast = true;
		
		try
		{
			InputStream in = aAssetManager.open(aFileName);  
			if (in != null)
			{  
		    	__readXML(in, aLevelID);
			}
			in.close();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}	
    }
    
	private void __readXML(InputStream in, int aLevelID)
	{
		try
		{
			//1. 创建一个sax解析工厂
			SAXParserFactory factory = SAXParserFactory.newInstance();			
			factory.setNamespaceAware(true);
			//2. 借助sax工厂得到 sax解析类
			SAXParser parser = factory.newSAXParser();			
			//3. 创建一个DefaultHandler 并告诉xmlReader工作的时候读取那些元素
			XMLContentHandler handler = new XMLContentHandler(aLevelID);			
			//4 告诉xmlReader 用读取好的DefaultHandler来解析文档
			parser.parse(in, handler);		
			
			// The handler's own mScore and mIsLast shadow these outer fields, so the results must
			// be copied across here. A parse exception skips this copy and keeps the reset values.
			mScore = handler.mScore;
			mIsLast = handler.mIsLast;
		}	    	
		catch(Exception e)
		{  
			e.printStackTrace();
		}
	}
	
	public long mScore;
	public boolean mIsLast;
	
	private class XMLContentHandler extends DefaultHandler
	{
		public XMLContentHandler(int aLevelID)
		{
			super();
			
			mCurrentLevelID = aLevelID;
			mScore = 0;
			mIsLast = true;
		}
		
		private final String kNODE_LEVEL = "Level";
		private final String kATTRIBUTE_SCORE = "Score";
	 
		@Override
		public void startDocument() throws SAXException
		{
			mCurrentElement = new StringBuilder();			
			mIndex = 0;
		}

		@Override
		public void endDocument() throws SAXException
		{
			mCurrentElement.delete(0, mCurrentElement.length());
			mCurrentElement = null;
		}

		@Override
		public void startElement(String aNameSpaceURI, String aLocalName, String aQName, Attributes aAttributes)
		    throws SAXException
		{  
        	if(aLocalName.equals(kNODE_LEVEL))
        	{
        		// Take a list with three Level elements as an example. ID 1 takes the score of the
        		// second element, and the third element (index 2) clears mIsLast, while ID 2 keeps
        		// mIsLast true. An ID at or past the count leaves the score at 0 and mIsLast true.
        		if(mIndex == mCurrentLevelID)
        		{
		        	String StrScore = aAttributes.getValue("", kATTRIBUTE_SCORE);
		        	if(StrScore != null)
		        	{
		        		// parseInt limits the stored score to the int range even though the field
		        		// is a long, and a non-numeric value throws into the catch of __readXML.
		        		mScore = Integer.parseInt(StrScore.trim());
		        	}
        		}
        		else if(mIndex > mCurrentLevelID)
        		{
        			mIsLast = false;
        		}

	        	mIndex++;
        	}
        	
		    mCurrentElement.delete(0, mCurrentElement.length());
		    mCurrentElement.append(aLocalName);
		}

		@Override
		public void endElement(String aNameSpaceURI, String aLocalName, String aQName)
		    throws SAXException
		{
		    mCurrentElement.delete(0, mCurrentElement.length());
		}

		@Override
		public void characters(char[] ch, int aStart, int aLength)
		    throws SAXException
		{
		}
		
		private StringBuilder mCurrentElement;
		private int mIndex;
		private int mCurrentLevelID;
		public long mScore;
		public boolean mIsLast;
	}
}
