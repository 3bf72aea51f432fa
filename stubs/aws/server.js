/*
 * Local replacement for the AWS services the app reaches, for its tests and the README's start
 * command. One HTTPS server on localhost that:
 *  - hands every DynamoDB request (X-Amz-Target DynamoDB_20120810.*) to dynalite, which runs in
 *    this process with its tables in memory;
 *  - answers Cognito Identity's GetId and GetCredentialsForIdentity with made-up credentials: a
 *    plain stand-in for the sign-in service, which checks nothing;
 *  - serves files: GET /files/NAME from the data's "files" or else from the folder given;
 *  - loads the tables ALDEVIK and ALDEVIKLog and their items from a data file at start, and again
 *    from the body of POST /load.
 *
 * Data: {"items": {"ALDEVIK": [plain JSON items], "ALDEVIKLog": [...]}, "files": {"NAME": value}}.
 * Strings become S, numbers N, booleans BOOL, arrays L and objects M; "${BASE}" in a string
 * becomes this server's address, https://localhost:PORT.
 *
 * node server.js --pfx FILE --passphrase PASS [--port N] [--data FILE] [--files DIR]
 * It prints "listening PORT" once it is ready.
 */
const https = require('https');
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');
const dynalite = require('dynalite');

const args = require('minimist')(process.argv.slice(2));

const TABLES = [
  {
    TableName: 'ALDEVIK',
    AttributeDefinitions: [
      {AttributeName: 'hk', AttributeType: 'S'},
      {AttributeName: 'sk', AttributeType: 'S'},
      {AttributeName: 'order_no', AttributeType: 'N'},
      {AttributeName: 'sk_by_artist', AttributeType: 'S'},
    ],
    KeySchema: [{AttributeName: 'hk', KeyType: 'HASH'}, {AttributeName: 'sk', KeyType: 'RANGE'}],
    // The models name these indexes on their hash key getter, so the mapper queries them by hk.
    GlobalSecondaryIndexes: [
      {IndexName: 'ArtistOrderIndex', KeySchema: [{AttributeName: 'hk', KeyType: 'HASH'}, {AttributeName: 'order_no', KeyType: 'RANGE'}]},
      {IndexName: 'ConcertByArtistIndex', KeySchema: [{AttributeName: 'hk', KeyType: 'HASH'}, {AttributeName: 'sk_by_artist', KeyType: 'RANGE'}]},
    ].map((index) => ({...index, Projection: {ProjectionType: 'ALL'},
      ProvisionedThroughput: {ReadCapacityUnits: 5, WriteCapacityUnits: 5}})),
  },
  {
    TableName: 'ALDEVIKLog',
    AttributeDefinitions: [{AttributeName: 'hk', AttributeType: 'S'}, {AttributeName: 'sk', AttributeType: 'N'}],
    KeySchema: [{AttributeName: 'hk', KeyType: 'HASH'}, {AttributeName: 'sk', KeyType: 'RANGE'}],
  },
].map((table) => ({...table, ProvisionedThroughput: {ReadCapacityUnits: 5, WriteCapacityUnits: 5}}));

let files = {};

function base() {
  return 'https://localhost:' + server.address().port;
}

function toAttribute(value) {
  if (value === null) return {NULL: true};
  if (typeof value === 'string') return {S: value.split('${BASE}').join(base())};
  if (typeof value === 'number') return {N: String(value)};
  if (typeof value === 'boolean') return {BOOL: value};
  if (Array.isArray(value)) return {L: value.map(toAttribute)};
  return {M: toItem(value)};
}

function toItem(object) {
  const item = {};
  for (const [key, value] of Object.entries(object)) item[key] = toAttribute(value);
  return item;
}

// dynalite listens on an ephemeral loopback port of its own; the HTTPS server passes requests on.
const db = dynalite({createTableMs: 0, deleteTableMs: 0, updateTableMs: 0});

function dynamo(operation, body) {
  return new Promise((resolve, reject) => {
    const data = JSON.stringify(body);
    const request = http.request({
      host: '127.0.0.1', port: db.address().port, method: 'POST', path: '/',
      headers: {
        'Content-Type': 'application/x-amz-json-1.0',
        'X-Amz-Target': 'DynamoDB_20120810.' + operation,
        'X-Amz-Date': '20260101T000000Z',
        'Authorization': 'AWS4-HMAC-SHA256 Credential=local/20260101/ap-northeast-1/dynamodb/aws4_request, ' +
          'SignedHeaders=host, Signature=0',
        'Content-Length': Buffer.byteLength(data),
      },
    }, (response) => {
      let text = '';
      response.on('data', (chunk) => text += chunk);
      response.on('end', () => response.statusCode === 200 ? resolve(JSON.parse(text)) :
        reject(new Error(operation + ': ' + text)));
    });
    request.on('error', reject);
    request.end(data);
  });
}

// dynalite deletes and creates tables a moment after it answers, so each step waits for it.
async function tableStatus(name) {
  try {
    return (await dynamo('DescribeTable', {TableName: name})).Table.TableStatus;
  } catch (error) {
    return 'GONE';
  }
}

async function waitForTable(name, status) {
  while (await tableStatus(name) !== status) await new Promise((resolve) => setTimeout(resolve, 5));
}

async function load(data) {
  const existing = (await dynamo('ListTables', {})).TableNames;
  for (const name of existing) {
    await dynamo('DeleteTable', {TableName: name});
    await waitForTable(name, 'GONE');
  }
  for (const table of TABLES) {
    await dynamo('CreateTable', table);
    await waitForTable(table.TableName, 'ACTIVE');
  }
  for (const [table, items] of Object.entries(data.items || {})) {
    for (const item of items) await dynamo('PutItem', {TableName: table, Item: toItem(item)});
  }
  files = data.files || {};
}

function send(response, status, type, body) {
  response.writeHead(status, {'Content-Type': type, 'Content-Length': Buffer.byteLength(body)});
  response.end(body);
}

function cognito(operation, request) {
  const identityId = request.IdentityId || 'ap-northeast-1:' + crypto.randomUUID();
  if (operation === 'GetId') return {IdentityId: identityId};
  return {
    IdentityId: identityId,
    Credentials: {
      AccessKeyId: 'LOCALACCESSKEY',
      SecretKey: crypto.randomBytes(20).toString('hex'),
      SessionToken: crypto.randomBytes(20).toString('hex'),
      Expiration: Math.floor(Date.now() / 1000) + 3600,
    },
  };
}

function serveFile(name, response) {
  if (Object.prototype.hasOwnProperty.call(files, name)) {
    const value = files[name];
    const text = typeof value === 'string' ? value : JSON.stringify(value);
    return send(response, 200, 'application/json', text.split('${BASE}').join(base()));
  }
  const folder = args.files ? path.resolve(args.files) : null;
  const file = folder && path.resolve(folder, name);
  if (!file || !file.startsWith(folder + path.sep) || !fs.existsSync(file)) {
    return send(response, 404, 'text/plain', 'not found');
  }
  const type = {'.json': 'application/json', '.png': 'image/png'}[path.extname(file)] || 'application/octet-stream';
  send(response, 200, type, fs.readFileSync(file));
}

function handle(request, response, body) {
  const target = request.headers['x-amz-target'] || '';
  if (target.startsWith('DynamoDB_20120810.')) {
    const forward = http.request({host: '127.0.0.1', port: db.address().port, method: request.method,
      path: request.url, headers: request.headers}, (answer) => {
      response.writeHead(answer.statusCode, answer.headers);
      answer.pipe(response);
    });
    forward.on('error', (error) => send(response, 500, 'text/plain', String(error)));
    return forward.end(body);
  }
  if (target.startsWith('AWSCognitoIdentityService.')) {
    const answer = cognito(target.split('.')[1], JSON.parse(body.toString() || '{}'));
    return send(response, 200, 'application/x-amz-json-1.1', JSON.stringify(answer));
  }
  if (request.method === 'POST' && request.url === '/load') {
    return load(JSON.parse(body.toString())).then(() => send(response, 200, 'text/plain', 'loaded'),
      (error) => send(response, 500, 'text/plain', String(error)));
  }
  if (request.method === 'GET' && request.url.startsWith('/files/')) {
    return serveFile(decodeURIComponent(request.url.slice('/files/'.length).split('?')[0]), response);
  }
  send(response, 404, 'text/plain', 'not found');
}

const server = https.createServer({pfx: fs.readFileSync(args.pfx), passphrase: String(args.passphrase)},
  (request, response) => {
    const chunks = [];
    request.on('data', (chunk) => chunks.push(chunk));
    request.on('end', () => handle(request, response, Buffer.concat(chunks)));
  });

db.listen(0, '127.0.0.1', () => server.listen(args.port || 0, 'localhost', async () => {
  await load(args.data ? JSON.parse(fs.readFileSync(args.data, 'utf8')) : {});
  console.log('listening ' + server.address().port);
}));
