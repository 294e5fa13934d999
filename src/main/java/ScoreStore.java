import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class ScoreStore
{
	static ByteArrayInputStream readBuffer;
	static ByteArrayOutputStream writeBuffer;
	static DataInputStream dataIn;
	static DataOutputStream dataOut;
	
	static String names[] = {"Alex","Blake","Casey","Drew","Ellis","Flynn"};
	static int scores[] = {0,0,0,0,0,0};
	static RecordStore recordStore;
	static byte[] recordBytes;
	static int recordId = 1;

	/**
	 * Sorts highest score first, in place, swapping each name along with its score so the pairs
	 * stay together. names must be at least as long as scores.
	 */
	static void sortScores(String[] names, int[] scores)
	{
		for(int i = 0; i < scores.length-1; ++i)
		{
			for(int j = i+1; j < scores.length; ++j)
			{
				if ( scores[i] < scores[j] )
				{
					int tempInt = 0;
					String tempString= "";
					tempInt = scores[i];
					scores[i] = scores[j];
					scores[j] = tempInt;
					
					tempString = names[i];
					names[i] = names[j];
					names[j] = tempString;
				}
			}
		}
	}

	/**
	 * Sorts the caller's arrays before writing. Record 1 holds one int score followed by one UTF
	 * name per entry, six pairs for the default table, and loadScores() must read them in the same
	 * order.
	 */
	static void saveScores(String[] names, int[] scores)
	{
		try
		{
			//Open the recordStore : use same name in getRecordStore @ loadScores()
			recordStore = RecordStore.openRecordStore("rms06",true);
			//create any output Stream
			writeBuffer = new ByteArrayOutputStream();
			//create dataOutput Stream
			dataOut = new DataOutputStream(writeBuffer);

			//sort the score table
			sortScores(names, scores);
			
			//write data's to the stream
			for(int i = 0; i < names.length; ++i)
			{
				dataOut.writeInt(scores[i]); // first the score
				dataOut.writeUTF(names[i]); // then the name
			}

			//get the data of stream in byte[]
			recordBytes = writeBuffer.toByteArray();
			
			//check number of records exists
			if ( recordStore.getNumRecords() > 0 ){
				//set the record
				recordStore.setRecord(1,recordBytes,0,recordBytes.length);
			}else {
				// nothing is there - so add the record
				recordStore.addRecord(recordBytes,0,recordBytes.length);
			}

			//close the recordStores
			recordStore.closeRecordStore(); 
			dataOut = null;
			writeBuffer = null;
		} catch(Exception ex){
			System.out.println("Exception caught "+ex);
			closeStore();
		}
	}



	static void loadScores(String names[], int scores[])
	{
		try
		{
			//Open the recordStore : use same name in getRecordStore @ saveScores()
			recordStore = RecordStore.openRecordStore("rms06",true);
			//get size of rms in records
			if ( recordStore.getNumRecords() > 0 )
			{
				// Reads names.length pairs. A record holding fewer makes readInt or readUTF throw,
				// after the earlier entries have already been overwritten.
				recordBytes = recordStore.getRecord(1);
				//create any input stream
				readBuffer = new ByteArrayInputStream(recordBytes);
				//create data input stream
				dataIn = new DataInputStream(readBuffer);

				//read the data
				for(int i = 0; i < names.length; ++i)
				{
					scores[i] = dataIn.readInt();
					names[i] = dataIn.readUTF();
				}
				dataIn = null;
				readBuffer = null;
			}//eof of if(numRecords > 0 )
			recordStore.closeRecordStore();
		} catch(Exception ex){
			System.out.println("Exception caught "+ex);
			closeStore();
		}//eof try
	}

	//closes the store that a failed read or write left open
	static void closeStore()
	{
		try
		{
			recordStore.closeRecordStore();
		} catch(Exception ex){
		}
	}
}
