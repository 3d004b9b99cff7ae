/*
 * Encodes Latin-1 text into MaxiCode symbols: a 33-row module matrix whose rows alternate between
 * 30 and 29 modules. executeEncode reads the properties and joins the data into one string,
 * optionally cutting postal, country and service fields from its start. It then picks a mode and
 * packs 144 six-bit codewords with Reed-Solomon check codewords, which generateSymbolPattern
 * places through MODULE_SEQUENCE. Data too long for one symbol either raises an error or is split
 * into at most eight structured-append symbols: they are first counted, then encoded one per call,
 * with AppendParam carrying the remaining text from executeEncode to executeEncodeNext. Each call
 * resets the result fields that the getters return.
 */
package com.dorlavik.barcode.maxicode;

import com.dorlavik.barcode.AbstractBarcodeEncoder;
import com.dorlavik.barcode.BarcodeConstants.MaxiCodeEcLevel;
import com.dorlavik.barcode.BarcodeConstants.MaxiCodeStructuredAppendMode;
import com.dorlavik.barcode.BarcodeConstants.MaxiCodeStructuredCarrierMessageMode;
import com.dorlavik.barcode.BarcodeConstants.SymbolPart;
import com.dorlavik.barcode.BarcodeProperties;
import com.dorlavik.barcode.BarcodeRuntimeException;
import com.dorlavik.barcode.DataBlock;
import com.dorlavik.barcode.DataBlock.DataType;
import com.dorlavik.barcode.DataInfo;
import com.dorlavik.barcode.EncodeInfo;
import com.dorlavik.barcode.errorcorrection.ReedSolomon;
import com.dorlavik.barcode.message.Msg;
import com.dorlavik.barcode.svf.NexAppendResult;
import com.dorlavik.barcode.svf.NexEncodeResult;

import java.util.ArrayList;
import java.util.List;

public class MaxiCodeEncoder extends AbstractBarcodeEncoder
{
	/**
	 * Markers in MODULE_SEQUENCE for cells that carry no codeword bit; generateSymbolPattern sets
	 * M_N and M_B cells to 1 and M_W cells to 0.
	 */
	private static final int M_N        = -1;
	private static final int M_B        = -2;
	private static final int M_W        = -3;
	/**
	 * Maps each matrix cell to a bit of the codeword array: a positive value m selects codeword
	 * (m-1)/6 and bit (m-1)%6, counted from the high end of the six bits. A value of 0 leaves the
	 * cell 0, and negative values are the fixed markers above. Even rows hold 30 entries and odd
	 * rows 29, matching the row widths that generateSymbolPattern allocates.
	 */
	private static final int [][] MODULE_SEQUENCE = new int[][] {
		new int[]{122,121,128,127,134,133,140,139,146,145,152,151,158,157,164,163,170,169,176,175,182,181,188,187,194,193,200,199,M_N,M_N,               },
		new int[]{124,123,130,129,136,135,142,141,148,147,154,153,160,159,166,165,172,171,178,177,184,183,190,189,196,195,202,201,817,               },
		new int[]{126,125,132,131,138,137,144,143,150,149,156,155,162,161,168,167,174,173,180,179,186,185,192,191,198,197,204,203,819,818,         },
		new int[]{284,283,278,277,272,271,266,265,260,259,254,253,248,247,242,241,236,235,230,229,224,223,218,217,212,211,206,205,820,            },
		new int[]{286,285,280,279,274,273,268,267,262,261,256,255,250,249,244,243,238,237,232,231,226,225,220,219,214,213,208,207,822,821,         },
		new int[]{288,287,282,281,276,275,270,269,264,263,258,257,252,251,246,245,240,239,234,233,228,227,222,221,216,215,210,209,823,            },
		new int[]{290,289,296,295,302,301,308,307,314,313,320,319,326,325,332,331,338,337,344,343,350,349,356,355,362,361,368,367,825,824,         },
		new int[]{292,291,298,297,304,303,310,309,316,315,322,321,328,327,334,333,340,339,346,345,352,351,358,357,364,363,370,369,826,            },
		new int[]{294,293,300,299,306,305,312,311,318,317,324,323,330,329,336,335,342,341,348,347,354,353,360,359,366,365,372,371,828,827,         },
		new int[]{410,409,404,403,398,397,392,391,80, 79, M_B,M_B,14, 13, 38, 37, 3,  M_W,45, 44, 110,109,386,385,380,379,374,373,829,            },
		new int[]{412,411,406,405,400,399,394,393,82, 81, 41, M_B,16, 15, 40, 39, 4,  M_W,M_W,46, 112,111,388,387,382,381,376,375,831,830,         },
		new int[]{414,413,408,407,402,401,396,395,84, 83, 42, 0,  0,  0,  0,  0,  6,  5,  48, 47, 114,113,390,389,384,383,378,377,832,            },
		new int[]{416,415,422,421,428,427,104,103,56, 55, 17, 0,  0,  0,  0,  0,  0,  0,  21, 20, 86, 85, 434,433,440,439,446,445,834,833,         },
		new int[]{418,417,424,423,430,429,106,105,58, 57, 0,  0,  0,  0,  0,  0,  0,  0,  23, 22, 88, 87, 436,435,442,441,448,447,835,            },
		new int[]{420,419,426,425,432,431,108,107,60, 59, 0,  0,  0,  0,  0,  0,  0,  0,  0,  24, 90, 89, 438,437,444,443,450,449,837,836,         },
		new int[]{482,481,476,475,470,469,49, M_B,31, 0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  1,  54, 53, 464,463,458,457,452,451,838,            },
		new int[]{484,483,478,477,472,471,50, M_W,M_B,0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  M_B,M_W,466,465,460,459,454,453,840,839,         },
		new int[]{486,485,480,479,474,473,52, 51, 32, 0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  2,  M_B,43, 468,467,462,461,456,455,841,            },
		new int[]{488,487,494,493,500,499,98, 97, 62, 61, 0,  0,  0,  0,  0,  0,  0,  0,  0,  27, 92, 91, 506,505,512,511,518,517,843,842,         },
		new int[]{490,489,496,495,502,501,100,99, 64, 63, 0,  0,  0,  0,  0,  0,  0,  0,  29, 28, 94, 93, 508,507,514,513,520,519,844,            },
		new int[]{492,491,498,497,504,503,102,101,66, 65, 18, 0,  0,  0,  0,  0,  0,  0,  19, 30, 96, 95, 510,509,516,515,522,521,846,845,         },
		new int[]{560,559,554,553,548,547,542,541,74, 73, 33, 0,  0,  0,  0,  0,  0,  11, 68, 67, 116,115,536,535,530,529,524,523,847,            },
		new int[]{562,561,556,555,550,549,544,543,76, 75, M_B,M_W,8,  7,  36, 35, 12, M_B,70, 69, 118,117,538,537,532,531,526,525,849,848,         },
		new int[]{564,563,558,557,552,551,546,545,78, 77, M_B,34, 10, 9,  26, 25, M_W,M_B,72, 71, 120,119,540,539,534,533,528,527,850,            },
		new int[]{566,565,572,571,578,577,584,583,590,589,596,595,602,601,608,607,614,613,620,619,626,625,632,631,638,637,644,643,852,851,         },
		new int[]{568,567,574,573,580,579,586,585,592,591,598,597,604,603,610,609,616,615,622,621,628,627,634,633,640,639,646,645,853,            },
		new int[]{570,569,576,575,582,581,588,587,594,593,600,599,606,605,612,611,618,617,624,623,630,629,636,635,642,641,648,647,855,854,         },
		new int[]{728,727,722,721,716,715,710,709,704,703,698,697,692,691,686,685,680,679,674,673,668,667,662,661,656,655,650,649,856,            },
		new int[]{730,729,724,723,718,717,712,711,706,705,700,699,694,693,688,687,682,681,676,675,670,669,664,663,658,657,652,651,858,857,         },
		new int[]{732,731,726,725,720,719,714,713,708,707,702,701,696,695,690,689,684,683,678,677,672,671,666,665,660,659,654,653,859,            },
		new int[]{734,733,740,739,746,745,752,751,758,757,764,763,770,769,776,775,782,781,788,787,794,793,800,799,806,805,812,811,861,860,         },
		new int[]{736,735,742,741,748,747,754,753,760,759,766,765,772,771,778,777,784,783,790,789,796,795,802,801,808,807,814,813,862,            },
		new int[]{738,737,744,743,750,749,756,755,762,761,768,767,774,773,780,779,786,785,792,791,798,797,804,803,810,809,816,815,864,863,         },
	};

	/**
	 * State for encoding one structured-append symbol. executeEncodeAppend returns a copy with the
	 * next index and the leftover text, so the chain of symbols is driven by these objects alone.
	 */
	public static class AppendParam
	{
		int index;
		int count;
		String postalCode;
		String countryCode;
		String serviceClass;
		String message;
		int mode;
		boolean encodeResultEnabled;
		boolean appendResultEnabled;

		public AppendParam( int index, int count, String postalCode, String countryCode,
				String serviceClass, String message, int mode, boolean encodeResultEnabled,
				boolean appendResultEnabled)
		{
			this.index = index;
			this.count = count;
			this.postalCode = postalCode;
			this.countryCode = countryCode;
			this.serviceClass = serviceClass;
			this.message = message;
			this.mode = mode;
			this.encodeResultEnabled = encodeResultEnabled;
			this.appendResultEnabled = appendResultEnabled;
		}

		/**
		 * Copies every field, so the caller can change index and message on the copy without
		 * touching the instance for the current symbol.
		 */
		@Override
		public AppendParam clone()
		{
			return new AppendParam( index, count, postalCode, countryCode, serviceClass, message,
					mode, encodeResultEnabled, appendResultEnabled);
		}
	}

	/**
	 * Snapshot of the properties, refreshed by readProperties at the start of each executeEncode.
	 */
	private int propMode;
	private MaxiCodeEcLevel propEcLevel;
	private String propPostalCode;
	private String propCountryCode;
	private String propServiceClass;
	private MaxiCodeStructuredCarrierMessageMode propStructuredCarrierMessageMode;
	private MaxiCodeStructuredAppendMode propStructuredAppendMode;

	/**
	 * Results of the latest call only. Both encode entry points null them first, so a call that
	 * throws never leaves output from an earlier call behind.
	 */
	private List<EncodeInfo> encodeInfoList;
	private NexEncodeResult svfEncodeResult;
	private NexAppendResult svfAppendResult;

	@Override
	protected Object executeEncode( DataInfo dataInfo, BarcodeProperties props )
			throws BarcodeRuntimeException
	{
		encodeInfoList = null;
		svfEncodeResult = null;
		svfAppendResult = null;

		// Must run before generateDataMessages, which reads the carrier-message mode and the
		// property fields.
		readProperties( props);

		String [] dataMessages = generateDataMessages( dataInfo);
		String message = dataMessages[0];
		String postalCode = dataMessages[1];
		String countryCode = dataMessages[2];
		String serviceClass = dataMessages[3];
		String currMessage = dataMessages[4];

		int mode;
		// A mode of -1 chooses automatically: any carrier field gives mode 2 for an all-digit
		// postal code and 3 otherwise, and no fields gives mode 5 with ENHANCED error correction
		// and 4 without.
		if( propMode == -1)
		{
			if( postalCode.length() > 0
					|| countryCode.length() > 0
					|| serviceClass.length() > 0)
			{
				if( MessageEncoder.isDigit( postalCode))
				{
					mode = 2;
				}
				else
				{
					mode = 3;
				}
			}
			else
			{
				if( propEcLevel == MaxiCodeEcLevel.ENHANCED)
					mode = 5;
				else
					mode = 4;
			}
		}
		else
		{
			mode = propMode;
		}

		// Only modes 2 and 3 carry the fields in the primary part. Other modes drop them and
		// encode the full joined text, including any start-of-data fields.
		if( mode == 2
				|| mode == 3)
		{
		}
		else
		{
			postalCode = "";
			countryCode = "";
			serviceClass = "";
			currMessage = message;
		}

		// Index -1 asks for a plain single symbol. Element 2 of the result is non-null when the
		// text did not fit.
		Object [] encodationAndMessages = generateDataEncodation(
				postalCode, countryCode, serviceClass, currMessage, mode,
				-1, 0);
		Encodation dataEncodation = (Encodation) encodationAndMessages[0];
		if( dataEncodation.message.length() == 0)
			throw new BarcodeRuntimeException( Msg.msg( Msg.MAXI_DATA_LENGTH_EMPTY));

		boolean overflow = encodationAndMessages[2] != null;
		// A caller-given append index encodes that one symbol directly. The append result stays
		// off on this path.
		if( props.appendIndex >= 0)
		{
			AppendParam nextParam = new AppendParam( props.appendIndex, props.appendCount,
					postalCode, countryCode, serviceClass, currMessage, mode,
					props.encodeResultEnabled, false);
			return this.executeEncodeAppend( nextParam, false);
		}
		else
		{
			if( overflow)
			{
				if( propStructuredAppendMode == MaxiCodeStructuredAppendMode.NONE)
				{
					throw new BarcodeRuntimeException( Msg.msg( Msg.MAXI_DATA_SIZE_TOO_LARGE));
				}
				else if( propStructuredAppendMode == MaxiCodeStructuredAppendMode.SPLIT_ON_OVERFLOW)
				{
					// A first pass with forCount true only measures how many symbols the text
					// needs, failing past eight. The count of 1 used while measuring does not
					// change capacity, because the append codeword always occupies one slot.
					int appendCount = 0;
					AppendParam appendParam = new AppendParam( 0, 1, postalCode, countryCode,
							serviceClass, currMessage, mode, false, false);
					do {
						appendParam = this.executeEncodeAppend( appendParam, true);
						appendCount++;
						if( appendCount > 8)
							throw new BarcodeRuntimeException( Msg.msg( Msg.MAXI_APPEND_COUNT_TOO_LARGE));
					} while( appendParam != null);

					// The real pass encodes symbol 0 with the measured count. The returned
					// AppendParam for the next symbol, or null after the last, goes back to the
					// caller.
					appendParam = new AppendParam( 0, appendCount, postalCode, countryCode,
							serviceClass, currMessage, mode, props.encodeResultEnabled,
							props.appendResultEnabled);
					return this.executeEncodeAppend( appendParam, false);
				}
				else
				{
					throw new AssertionError( propStructuredAppendMode);
				}
			}
			else
			{
				// The data fits, so one symbol is built and nothing is returned for further
				// symbols.
				byte [][] pattern = generateSymbolPattern( dataEncodation);
				EncodeInfo encodeInfo = new EncodeInfo( SymbolPart.PRIMARY, pattern, null);
				this.encodeInfoList = new ArrayList<EncodeInfo>();
				encodeInfoList.add( encodeInfo);

				if( props.encodeResultEnabled)
				{
					svfEncodeResult = NexEncodeResult.createInstanceForMaxi(
							message.toCharArray(), mode);
				}

				return null;
			}
		}
	}

	/**
	 * Continues a chain started by executeEncode, using the AppendParam returned by the previous
	 * call.
	 */
	@Override
	protected Object executeEncodeNext( Object nextParam) throws BarcodeRuntimeException
	{
		return this.executeEncodeAppend( (AppendParam) nextParam, false);
	}

	/**
	 * Encodes the symbol at appendParam.index and returns the parameters for the next one, or null
	 * when all text has been placed. With forCount true the matrix is skipped.
	 */
	private AppendParam executeEncodeAppend(AppendParam appendParam, boolean forCount)
			throws BarcodeRuntimeException
	{
		encodeInfoList = null;
		svfEncodeResult = null;
		svfAppendResult = null;

		int index = appendParam.index;
		int count = appendParam.count;
		String postalCode = appendParam.postalCode;
		String countryCode = appendParam.countryCode;
		String serviceClass = appendParam.serviceClass;
		String message = appendParam.message;
		int mode = appendParam.mode;
		boolean encodeResultEnabled = appendParam.encodeResultEnabled;
		boolean appendResultEnabled = appendParam.appendResultEnabled;

		// Indexes run from 0 to 7. They share three bits of the append codeword with the count.
		if( index >= 8)
			throw new BarcodeRuntimeException( Msg.msg( Msg.MAXI_APPEND_COUNT_TOO_LARGE));

		Object [] encodationAndMessages = generateDataEncodation(
				postalCode, countryCode, serviceClass, message, mode,
				index, count);
		Encodation dataEncodation = (Encodation) encodationAndMessages[0];
		String currMessage = (String) encodationAndMessages[1];
		String nextMessage = (String) encodationAndMessages[2];

		if( !forCount)
		{
			byte [][] pattern = generateSymbolPattern( dataEncodation);
			EncodeInfo encodeInfo = new EncodeInfo( SymbolPart.PRIMARY, pattern, null);

			encodeInfoList = new ArrayList<EncodeInfo>();
			encodeInfoList.add( encodeInfo);
		}

		AppendParam nextParam = null;
		// Only the text beyond what fit moves to the clone, so each symbol starts where the
		// previous one stopped.
		if( nextMessage != null)
		{
			nextParam = appendParam.clone();
			nextParam.index = index + 1;
			nextParam.message = nextMessage;
		}

		// Both results describe only the part of the text in this symbol, currMessage, not the
		// whole input.
		if( encodeResultEnabled)
		{
			svfEncodeResult = NexEncodeResult.createInstanceForMaxi(
					currMessage.toCharArray(), mode);
		}
		if( appendResultEnabled)
		{
			svfAppendResult = NexAppendResult.createInstanceForMaxi(
					index, count, postalCode, countryCode, serviceClass, currMessage, mode);
		}
		return nextParam;
	}

	@Override
	public List<EncodeInfo> getEncodeInfoList()
	{
		return encodeInfoList;
	}

	@Override
	public NexEncodeResult getEncodeResult()
	{
		return svfEncodeResult;
	}

	@Override
	public NexAppendResult getAppendResult()
	{
		return svfAppendResult;
	}


	private void readProperties( BarcodeProperties props)
	{
		propMode = props.maxiMode;
		propEcLevel = props.maxiEcLevel;
		propPostalCode = props.maxiPostalCode;
		propCountryCode = props.maxiCountryCode;
		propServiceClass = props.maxiServiceClass;
		propStructuredCarrierMessageMode = props.maxiStructuredCarrierMessageMode;
		propStructuredAppendMode = props.maxiStructuredAppendMode;
	}

	/**
	 * Returns {full text, postal code, country code, service class, text to encode}. Exactly one
	 * data part is accepted, all blocks must be strings, every character must be at most 0xFF, and
	 * the joined text must not be empty.
	 */
	private String [] generateDataMessages( DataInfo dataInfo) throws BarcodeRuntimeException
	{
		DataBlock [][] dataBlockss = dataInfo.toDataBlocks();
		if( dataBlockss.length > 1)
		{
			throw new BarcodeRuntimeException( Msg.msg( Msg.MAXI_PART_COUNT_TOO_LARGE));
		}

		DataBlock [] dataBlocks = dataBlockss[0];
		StringBuilder sb = new StringBuilder();
		for( int i = 0; i < dataBlocks.length; i++)
		{
			DataBlock dataBlock = dataBlocks[i];
			DataType dataType = dataBlock.getType();
			if( dataType != DataType.STRING)
				throw new BarcodeRuntimeException( Msg.msg( Msg.MAXI_ILLEGAL_DATA_TYPE, dataType));

			String s = (String) dataBlock.getObject();
			int slen = s.length();
			for( int j = 0; j < slen; j++)
			{
				char ch = s.charAt( j);
				if( !isLatin1Character( ch))
					throw new BarcodeRuntimeException( Msg.msg( Msg.MAXI_ILLEGAL_DATA_CHAR,
							Msg.paramString( ch)));

				sb.append( ch);
			}
		}

		String message = sb.toString();
		if( message.length() == 0)
			throw new BarcodeRuntimeException( Msg.msg( Msg.MAXI_DATA_LENGTH_EMPTY));

		String postalCode;
		String countryCode;
		String serviceClass;
		String currMessage;

		if( propStructuredCarrierMessageMode == MaxiCodeStructuredCarrierMessageMode.PROPERTY)
		{
			postalCode = propPostalCode;
			countryCode = propCountryCode;
			serviceClass = propServiceClass;
			currMessage = message;
		}
		else if( propStructuredCarrierMessageMode ==
				MaxiCodeStructuredCarrierMessageMode.START_OF_DATA)
		{
			int offset = 0;

			// When the text starts with this fixed seven-character header, the header and the two
			// characters after it are skipped before the fields. These nine characters are kept in
			// the text to encode.
			String identifier = new String( new char[] {
					'[', ')', '>',  '\u001e', '0', '1', '\u001d' });
			if( message.startsWith( identifier))
			{
				offset += identifier.length();
				offset += 2;
			}

			int start = offset;
			// Up to three fields, each ended by the group-separator character 0x1d. For example,
			// "ab<GS>cd<GS>ef<GS>rest" gives postal "ab", country "cd", service "ef" and text
			// "rest". A field without its separator is empty, and the search offset does not move.
			int idx = message.indexOf( 0x1d, offset);
			if( idx >= 0)
			{
				postalCode = message.substring( offset, idx);
				offset = idx + 1;
			}
			else
			{
				postalCode = "";
			}
			idx = message.indexOf( 0x1d, offset);
			if( idx >= 0)
			{
				countryCode = message.substring( offset, idx);
				offset = idx + 1;
			}
			else
			{
				countryCode = "";
			}
			idx = message.indexOf( 0x1d, offset);
			if( idx >= 0)
			{
				serviceClass = message.substring( offset, idx);
				offset = idx + 1;
			}
			else
			{
				serviceClass = "";
			}
			// Removes the consumed fields but keeps any skipped header prefix.
			currMessage = message.substring( 0, start) + message.substring( offset);
		}
		else
		{
			throw new AssertionError( propStructuredCarrierMessageMode);
		}

		return new String[] {
				message, postalCode, countryCode, serviceClass, currMessage };
	}

	/**
	 * A char is never negative, so this only checks the upper limit of 0xFF.
	 */
	private static boolean isLatin1Character( char ch)
	{
		return ch >= 0x00 && ch <= 0xff;
	}

	/**
	 * Builds the 144 codewords: 0–9 primary data, 10–19 primary check codewords, then secondary
	 * data and checks. Returns {encodation, text placed, leftover text or null}. In append mode,
	 * two data slots hold a pad codeword and (index << 3) | (count - 1); index 1 of 3 gives 8 | 2
	 * = 10.
	 */
	private Object [] generateDataEncodation( String postalCode, String countryCode,
			String serviceClass, String message, int mode, int appendIndex, int appendCount)
	{
		Encodation encodation = null;
		String currMessage = message;
		String nextMessage = null;

		if( mode == 2
				|| mode == 3)
		{
			if( appendIndex >= 0)
			{
				Encodation priEncodation = MessageEncoder.encodePrimary(
						mode, postalCode, countryCode, serviceClass);
				// 82 rather than 84 secondary data codewords, because slots 20 and 21 hold the pad
				// and append codewords.
				Encodation secEncodation = MessageEncoder.encodeMessage(
						message, 82);

				int [] codewords = new int[ 144];
				System.arraycopy( priEncodation.codewords, 0, codewords, 0, 10);
				addPrimaryEEC( codewords);
				codewords[20] = MessageEncoder.SYMBOL_CHAR_PAD[ MessageEncoder.CodeSet.A.ordinal()];
				codewords[21] = (appendIndex << 3) | (appendCount - 1);
				System.arraycopy( secEncodation.codewords, 0, codewords, 22, 82);
				addSecondarySEC( codewords);

				encodation = new Encodation();
				encodation.codewords = codewords;
				encodation.postalCode = priEncodation.postalCode;
				encodation.countryCode = priEncodation.countryCode;
				encodation.serviceClass = priEncodation.serviceClass;
				encodation.message = secEncodation.message;
			}
			else
			{
				Encodation priEncodation = MessageEncoder.encodePrimary(
						mode, postalCode, countryCode, serviceClass);
				Encodation secEncodation = MessageEncoder.encodeMessage(
						message, 84);

				int [] codewords = new int[ 144];
				System.arraycopy( priEncodation.codewords, 0, codewords, 0, 10);
				addPrimaryEEC( codewords);
				System.arraycopy( secEncodation.codewords, 0, codewords, 20, 84);
				addSecondarySEC( codewords);

				encodation = new Encodation();
				encodation.codewords = codewords;
				encodation.message = secEncodation.message;
			}
		}
		else if( mode == 4
				|| mode == 6)
		{
			if( appendIndex >= 0)
			{
				// Capacity 91 = 7 primary + 84 secondary, after the mode codeword and the two
				// append codewords. Without append it is 93 = 9 + 84.
				encodation = MessageEncoder.encodeMessage( message, 91);
				int [] codewords = new int[ 144];
				codewords[0] = mode;
				codewords[1] = MessageEncoder.SYMBOL_CHAR_PAD[ MessageEncoder.CodeSet.A.ordinal()];
				codewords[2] = (appendIndex << 3) | (appendCount - 1);
				System.arraycopy( encodation.codewords, 0, codewords, 3, 7);
				addPrimaryEEC( codewords);
				System.arraycopy( encodation.codewords, 7, codewords, 20, 84);
				addSecondarySEC( codewords);

				encodation.codewords = codewords;
			}
			else
			{
				encodation = MessageEncoder.encodeMessage( message, 93);
				int [] codewords = new int[ 144];
				codewords[0] = mode;
				System.arraycopy( encodation.codewords, 0, codewords, 1, 9);
				addPrimaryEEC( codewords);
				System.arraycopy( encodation.codewords, 9, codewords, 20, 84);
				addSecondarySEC( codewords);

				encodation.codewords = codewords;
			}
		}
		else if( mode == 5)
		{
			if( appendIndex >= 0)
			{
				// Mode 5 keeps only 68 secondary data codewords, because the stronger secondary
				// correction needs 56 check codewords; capacity is 75 with append and 77 without.
				encodation = MessageEncoder.encodeMessage( message, 75);
				int [] codewords = new int[ 144];
				codewords[0] = mode;
				codewords[1] = MessageEncoder.SYMBOL_CHAR_PAD[ MessageEncoder.CodeSet.A.ordinal()];
				codewords[2] = (appendIndex << 3) | (appendCount - 1);
				System.arraycopy( encodation.codewords, 0, codewords, 3, 7);
				addPrimaryEEC( codewords);
				System.arraycopy( encodation.codewords, 7, codewords, 20, 68);
				addSecondaryEEC( codewords);

				encodation.codewords = codewords;
			}
			else
			{
				encodation = MessageEncoder.encodeMessage( message, 77);
				int [] codewords = new int[ 144];
				codewords[0] = mode;
				System.arraycopy( encodation.codewords, 0, codewords, 1, 9);
				addPrimaryEEC( codewords);
				System.arraycopy( encodation.codewords, 9, codewords, 20, 68);
				addSecondaryEEC( codewords);

				encodation.codewords = codewords;
			}
		}
		else
		{
			throw new BarcodeRuntimeException( Msg.msg( Msg.MAXI_INVALID_MODE, mode));
		}

		// The message encoder reports in encodation.message the prefix that fit. A shorter prefix
		// means overflow, and the rest becomes nextMessage.
		if( encodation.message.length() < message.length())
		{
			currMessage = encodation.message;
			nextMessage = message.substring( encodation.message.length());
		}

		return new Object[] { encodation, currMessage, nextMessage };
	}

	/**
	 * Ten check codewords over codewords 0–9, written into 10–19.
	 */
	private static void addPrimaryEEC( int [] codewords)
	{
		int [] ecCodes = getEcCodes(
				codewords, 0, 10, 10);
		System.arraycopy( ecCodes, 0, codewords, 10, 10);
	}

	/**
	 * Splits data codewords 20–103 into two interleaved sets of 42 (even and odd positions). Each
	 * set gets 20 check codewords, written back alternately into 104–143, which fills the 144
	 * slots exactly.
	 */
	private static void addSecondarySEC( int [] codewords)
	{
		int [] odds = new int[ 42];
		int [] evens = new int[ 42];
		for( int i = 20; i < 104; i += 2)
		{
			odds[(i - 20) / 2] = codewords[i];
			evens[(i - 20) / 2] = codewords[i + 1];
		}
		int [] oddsEcCodes = getEcCodes( odds, 20);
		int [] evensEcCodes = getEcCodes( evens, 20);
		for( int i = 0; i < 20; i++)
		{
			codewords[104 + i * 2] = oddsEcCodes[i];
			codewords[104 + i * 2 + 1] = evensEcCodes[i];
		}
	}

	/**
	 * Same interleaving over data codewords 20–87 (34 per set), with 28 check codewords each in
	 * 88–143.
	 */
	private static void addSecondaryEEC( int [] codewords)
	{
		int [] odds = new int[ 34];
		int [] evens = new int[ 34];
		for( int i = 20; i < 88; i += 2)
		{
			odds[(i - 20) / 2] = codewords[i];
			evens[(i - 20) / 2] = codewords[i + 1];
		}
		int [] oddsEcCodes = getEcCodes( odds, 28);
		int [] evensEcCodes = getEcCodes( evens, 28);
		for( int i = 0; i < 28; i++)
		{
			codewords[88 + i * 2] = oddsEcCodes[i];
			codewords[88 + i * 2 + 1] = evensEcCodes[i];
		}
	}

	/**
	 * Generator coefficients chosen by check-codeword count. Each array holds ecLen + 1 entries:
	 * 11, 21 and 29.
	 */
	private static final int [] RS_GX_ALPHAS_10 = new int[] {
		1,31,28,39,42,57,2,3,49,44,46 };	// round=10, poly=0x43
	private static final int [] RS_GX_ALPHAS_20 = new int[] {
		1,23,44,11,33,27,8,22,37,57,36,15,48,22,17,38,33,31,19,23,59 };
	private static final int [] RS_GX_ALPHAS_28 = new int[] {
		1,22,45,53,10,41,55,35,10,22,29,23,13,61,45,34,55,40,37,46,49,34,41,9,43,7,20,11,28 };
	/**
	 * Codewords are six-bit symbols in GF(2^6), so each value is 0–63.
	 */
	private static final int RS_GF2_M = 6;
	private static final int RS_PX = 0x43;	// x^6 + x + 1

	private static int [] getEcCodes( int [] codes, int ecLen)
	{
		return getEcCodes( codes, 0, codes.length, ecLen);
	}

	/**
	 * Only counts of 10, 20 and 28 have a generator. Any other count is an AssertionError.
	 */
	private static int [] getEcCodes( int [] codes, int off, int len, int ecLen)
	{
		int [] rsGxAlphas;
		switch( ecLen)
		{
		case 10:
			rsGxAlphas = RS_GX_ALPHAS_10;
			break;
		case 28:
			rsGxAlphas = RS_GX_ALPHAS_28;
			break;
		case 20:
			rsGxAlphas = RS_GX_ALPHAS_20;
			break;
		default:
			throw new AssertionError( ecLen);
		}
		return ReedSolomon.encode( RS_GF2_M, RS_PX, rsGxAlphas, codes, off, len, ecLen);
	}

	/**
	 * Builds rows of 30 or 29 bytes, one per module, with 1 for a dark module. For m = 122, c = 21
	 * and n = 2, so the cell takes bit 4 of codewords[20].
	 */
	private byte [][] generateSymbolPattern( Encodation encodation)
	{
		byte [][] matrix = new byte[33][];
		for( int row = 0; row < 33; row++)
		{
			int colCount = (row % 2 == 0) ? 30 : 29;
			matrix[row] = new byte[colCount];
			for( int col = 0; col < colCount; col++)
			{
				int m = MODULE_SEQUENCE[row][col];
				if( m == M_N)
				{
					matrix[row][col] = (byte) 1;
				}
				else if( m == M_B)
				{
					matrix[row][col] = (byte) 1;
				}
				else if( m == M_W)
				{
					matrix[row][col] = (byte) 0;
				}
				else if( m != 0)
				{
					// Both c and n are 1-based: c picks the codeword and n the bit, where n = 1 is
					// the highest of the six bits.
					int c = ((m - 1) / 6) + 1;
					int n = ((m - 1) % 6) + 1;
					int codeword = encodation.codewords[c - 1];
					boolean bit = (codeword & (1 << (6 - n))) != 0;

					if( bit)
						matrix[row][col] = (byte) 1;
					else
						matrix[row][col] = (byte) 0;
				}
			}
		}
		return matrix;
	}
}
