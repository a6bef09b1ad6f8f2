/*
 * Reads the level list asset and, for each Level element in document order, registers one
 * level-select entry through objLevelSelect.Add. Each entry gets a screen position, a colour, a
 * 1-based number, a score and a lock flag taken from the element's attributes. CreateLevel builds
 * a fresh instance and calls readXML, which opens the asset and hands the stream to __readXML.
 * __readXML runs a namespace-aware SAX parse with the inner handler, then copies the handler's
 * element count into mResult for CreateLevel to return.
 */
package code.XML;

import JaldaLio.ht2Game;

import android.content.res.AssetManager;

import code.Level.Objects.objLevelSelect;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXServiceLevel
{
	/**
	 * Any IOException from opening the asset is printed and swallowed, which leaves mResult at 0.
	 */
	public void readXML( AssetManager aAssetManager, String aFileName)
	{
		try
		{
			InputStream in = aAssetManager.open(aFileName);  
			if (in != null)
			{  
		    	__readXML(in);
			}
			in.close();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}	
    }
    
	private void __readXML(InputStream in)
	{
		try
		{
			//1. 创建一个sax解析工厂
			SAXParserFactory factory = SAXParserFactory.newInstance();			
			factory.setNamespaceAware(true);
			//2. 借助sax工厂得到 sax解析类
			SAXParser parser = factory.newSAXParser();			
			//3. 创建一个DefaultHandler 并告诉xmlReader工作的时候读取那些元素
			XMLContentHandler handler = new XMLContentHandler();			
			//4 告诉xmlReader 用读取好的DefaultHandler来解析文档
			parser.parse(in, handler);		
			
			// mIndex is the number of Level elements seen. If parsing throws, this line is skipped
			// and mResult stays 0, although entries already added through objLevelSelect.Add
			// remain.
			mResult = handler.mIndex;
		}	    	
		catch(Exception e)
		{  
			e.printStackTrace();
		}
	}
	
	private class XMLContentHandler extends DefaultHandler
	{
		private final String kNODE_LEVEL = "Level";
		private final String kATTRIBUTE_COLOR = "Color";
		private final String kATTRIBUTE_SCORE = "Score";
		private final String kATTRIBUTE_IS_LOCK = "IsLock";
	 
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
	        	// Attributes are looked up with an empty namespace URI, which matches attributes
	        	// written without a prefix.
	        	String StrColor = aAttributes.getValue("", kATTRIBUTE_COLOR);
	        	byte Color = __StrToColor(StrColor);
	        	
	        	int Score = 0;
	        	String StrScore = aAttributes.getValue("", kATTRIBUTE_SCORE);
	        	if(StrScore != null)
	        	{
		        	// A non-numeric Score makes parseInt throw, which ends the parse and lands in
		        	// the catch of __readXML.
		        	Score = Integer.parseInt(StrScore.trim());
	        	}

	        	boolean IsLock = false;
	        	String StrLock = aAttributes.getValue("", kATTRIBUTE_IS_LOCK);
	        	if(StrLock != null)
	        	{
	        		// Only the exact, case-sensitive text YES locks a level; any other value
	        		// leaves it unlocked.
	        		if(StrLock.trim().equals("YES"))
	        		{
	        			IsLock = true;
	        		}
	        	}
	        	
	        	int columns = 4;
	        	int levelsPerPage = 20;
	        	// Levels are paged 20 at a time as four columns by five rows, and each page sits
	        	// one screen width further right.
	        	int OffsetX = ht2Game.HT_ScreenWidth() * (mIndex / levelsPerPage);
	        	
	        	// Columns land at x = -222, -74, 74 and 222, and rows at y = 300, 152, 4, -144 and
	        	// -292. For example, mIndex 25 is on page 1, column 1, row 1, giving x = -74 plus
	        	// one screen width and y = 152.
	        	int x = (mIndex % columns) * 148 - 222 + OffsetX;
	        	int y = 300 - ((mIndex % levelsPerPage / columns) * 148);
	        	
	        	objLevelSelect.Add(x, y, Color, (mIndex + 1), Score, IsLock);
	        	
	        	mIndex++;
        	}
        	
		    // Holds the local name of the element just opened; endElement empties it again and
		    // characters ignores text.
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
		
		private byte __StrToColor(String aName)
		{
			// Colour names outside the five listed fall back to yellow.
			byte Color = objLevelSelect.kLEVELSELECT_TYPE_YELLOW;
			if(aName.equals("Yellow"))
			{
				Color = objLevelSelect.kLEVELSELECT_TYPE_YELLOW;
			}
			else if(aName.equals("Green"))
			{
				Color = objLevelSelect.kLEVELSELECT_TYPE_GREEN;
			}
			else if(aName.equals("Blue"))
			{
				Color = objLevelSelect.kLEVELSELECT_TYPE_BLUE;
			}
			else if(aName.equals("Purple"))
			{
				Color = objLevelSelect.kLEVELSELECT_TYPE_PURPLE;
			}
			else if(aName.equals("Red"))
			{
				Color = objLevelSelect.kLEVELSELECT_TYPE_RED;
			}
			
			return Color;
		}
		
		private StringBuilder mCurrentElement;
		private int mIndex;
	}
	
	private int mResult = 0;
		
	public static int CreateLevel(AssetManager aAssetManager)
	{
		SAXServiceLevel pSAXServiceLevel = new SAXServiceLevel();
		pSAXServiceLevel.readXML(aAssetManager, "XML/Level.xml");
		return pSAXServiceLevel.mResult;
	}
}
